/*
 * Declares the binding for the tocwallet_item_income_year layout, exposing two text views, three
 * image views and one linear layout as public final fields. Static inflate and bind factories
 * create the binding or attach it to an existing view. Each overload without a
 * DataBindingComponent forwards to the one that takes it, supplying DataBindingUtil's default
 * component.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;

public abstract class TocwalletItemIncomeYearBinding extends ViewDataBinding {
  @NonNull
  public final TextView incomePercent;

  @NonNull
  public final ImageView incomeStatus;

  @NonNull
  public final TextView money;

  @NonNull
  public final ImageView monthPic;

  @NonNull
  public final ImageView monthTagPic;

  @NonNull
  public final LinearLayout percentLayout;

  /**
   * The concrete subclass passes the views it located by id; holding them as final fields lets
   * callers reach them without findViewById.
   */
  public TocwalletItemIncomeYearBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView incomePercent, ImageView incomeStatus, TextView money,
      ImageView monthPic, ImageView monthTagPic, LinearLayout percentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incomePercent = incomePercent;
    this.incomeStatus = incomeStatus;
    this.money = money;
    this.monthPic = monthPic;
    this.monthTagPic = monthTagPic;
    this.percentLayout = percentLayout;
  }

  @NonNull
  public static TocwalletItemIncomeYearBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root or only uses it for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocwalletItemIncomeYearBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on this layout id producing a subclass of this type.
    return (TocwalletItemIncomeYearBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_income_year, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletItemIncomeYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocwalletItemIncomeYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the layout params of the XML root are not resolved against a container,
    // and the caller must attach the view.
    return (TocwalletItemIncomeYearBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_income_year, null, false, component);
  }

  public static TocwalletItemIncomeYearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TocwalletItemIncomeYearBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view inflated earlier from this layout, using the layout id to pick the matching
    // binding class.
    return (TocwalletItemIncomeYearBinding)bind(component, view, R.layout.tocwallet_item_income_year);
  }
}
