/*
 * Abstract binding for the yearly income layout. It holds final references to six views from
 * R.layout.tocwallet_fragment_income_year and offers static inflate and bind factories that cast
 * DataBindingUtil's result to this type. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one. Inflating
 * without a parent uses a null root and attachToRoot false, so the caller must attach the returned
 * root view. The fields are assigned once, in the constructor, from views the subclass has already
 * located through mapBindings.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.widget.YearMonthSwitchView;
import com.sf.trtms.component.tocwallet.widget.income.IncomeYearLineChart;

/**
 * Callers reach views directly through these public final fields, which are never reassigned after
 * construction.
 */
public abstract class TocwalletFragmentIncomeYearBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView income;

  @NonNull
  public final RecyclerView incomeList;

  @NonNull
  public final TextView incomeTitle;

  @NonNull
  public final IncomeYearLineChart yearChart;

  @NonNull
  public final YearMonthSwitchView yearMonthSwitch;

  /**
   * Only the subclass calls this, passing views already cast from the mapped array.
   * _localFieldCount goes to the base class, and the subclass passes 0.
   */
  public TocwalletFragmentIncomeYearBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView currentDate, TextView income, RecyclerView incomeList,
      TextView incomeTitle, IncomeYearLineChart yearChart, YearMonthSwitchView yearMonthSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentDate = currentDate;
    this.income = income;
    this.incomeList = incomeList;
    this.incomeTitle = incomeTitle;
    this.yearChart = yearChart;
    this.yearMonthSwitch = yearMonthSwitch;
  }

  /**
   * Passes DataBindingUtil.getDefaultComponent() as the binding component.
   */
  @NonNull
  public static TocwalletFragmentIncomeYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletFragmentIncomeYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil choosing the binding class for this exact layout id.
    return (TocwalletFragmentIncomeYearBinding) DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_income_year, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static TocwalletFragmentIncomeYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view is created detached, because the delegate passes a null root
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletFragmentIncomeYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root means layout parameters from the XML root are not resolved against any parent,
    // and nothing is attached.
    return (TocwalletFragmentIncomeYearBinding) DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_income_year, null, false, bindingComponent);
  }

  @NonNull
  public static TocwalletFragmentIncomeYearBinding bind(@NonNull View view) {
    // Binds a view tree that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletFragmentIncomeYearBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of tocwallet_fragment_income_year for the lookup by layout id and
    // the cast to match.
    return (TocwalletFragmentIncomeYearBinding)bind(bindingComponent, view, R.layout.tocwallet_fragment_income_year);
  }
}
