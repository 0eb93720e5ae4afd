/*
 * Gives typed access to the twelve named views of tocwallet_fragment_income_month. There are text
 * views for date, income, percent, title and money, and image views for status and the month
 * pictures. There is also a percent layout, a RefreshRecycleView list, an IncomeMonthLineChart and
 * a YearMonthSwitchView. The layout declares no variables or setters, so callers fill these views
 * directly. Each static inflate and bind overload ends in DataBindingUtil with that layout
 * resource, using the default DataBindingComponent when none is given.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.widget.YearMonthSwitchView;
import com.sf.trtms.component.tocwallet.widget.income.IncomeMonthLineChart;
import com.sf.trtms.lib.widget.refreshview.RefreshRecycleView;

public abstract class TocwalletFragmentIncomeMonthBinding extends ViewDataBinding {
   /**
    * Each field is final and set once by the constructor, so a field keeps pointing at the same
    * view for the life of the binding.
    */
   public final TextView currentDate;
   public final TextView income;
   /**
    * This list is a RefreshRecycleView, a different type from the StatusRefreshRecycleView lists
    * in the other wallet bindings.
    */
   public final RefreshRecycleView incomeList;
   public final TextView incomePercent;
   public final ImageView incomeStatus;
   public final TextView incomeTitle;
   public final TextView money;
   /**
    * The chart and the year-month switch are typed as tocwallet widget classes, so callers can use
    * their own methods without casting.
    */
   public final IncomeMonthLineChart monthChart;
   public final ImageView monthPic;
   public final ImageView monthTagPic;
   public final LinearLayout percentLayout;
   public final YearMonthSwitchView yearMonthSwitch;

   /**
    * The parameters follow the alphabetical field order. Five are TextViews and three are
    * ImageViews, so two swapped arguments of the same type compile but bind the wrong views.
    */
   public TocwalletFragmentIncomeMonthBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView currentDate, TextView income, RefreshRecycleView incomeList, TextView incomePercent, ImageView incomeStatus, TextView incomeTitle, TextView money, IncomeMonthLineChart monthChart, ImageView monthPic, ImageView monthTagPic, LinearLayout percentLayout, YearMonthSwitchView yearMonthSwitch) {
      super(_bindingComponent, _root, _localFieldCount);
      this.currentDate = currentDate;
      this.income = income;
      this.incomeList = incomeList;
      this.incomePercent = incomePercent;
      this.incomeStatus = incomeStatus;
      this.incomeTitle = incomeTitle;
      this.money = money;
      this.monthChart = monthChart;
      this.monthPic = monthPic;
      this.monthTagPic = monthTagPic;
      this.percentLayout = percentLayout;
      this.yearMonthSwitch = yearMonthSwitch;
   }

   public static TocwalletFragmentIncomeMonthBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
      // Inflates with no parent and attachToRoot false; the caller must add getRoot() to a
      // container.
      return (TocwalletFragmentIncomeMonthBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_income_month, (ViewGroup)null, false, component);
   }

   public static TocwalletFragmentIncomeMonthBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentIncomeMonthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
      // With attachToRoot true the view is added to root; root also supplies the layout params.
      return (TocwalletFragmentIncomeMonthBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_income_month, root, attachToRoot, component);
   }

   public static TocwalletFragmentIncomeMonthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentIncomeMonthBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentIncomeMonthBinding bind(View view, DataBindingComponent component) {
      // The view must have been inflated from tocwallet_fragment_income_month for the cast to this
      // type to hold.
      return (TocwalletFragmentIncomeMonthBinding)bind(component, view, R.layout.tocwallet_fragment_income_month);
   }
}
