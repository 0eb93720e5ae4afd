/*
 * Declares the binding for the tocwallet_item_income_day_of_month layout, holding its three text
 * views as public final fields. Static factories either inflate the layout or bind a view that is
 * already inflated. Each factory that takes no component forwards to its twin with
 * DataBindingUtil's default component, and DataBindingUtil picks the concrete subclass for the
 * layout id.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;

public abstract class TocwalletItemIncomeDayOfMonthBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * The subclass passes the views it found; the fields are final, so they stay fixed for the life
   * of the binding.
   */
  public TocwalletItemIncomeDayOfMonthBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvMoney, TextView tvTime, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMoney = tvMoney;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @NonNull
  public static TocwalletItemIncomeDayOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocwalletItemIncomeDayOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only while this layout id maps to a subclass of this type.
    return (TocwalletItemIncomeDayOfMonthBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_income_day_of_month, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletItemIncomeDayOfMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocwalletItemIncomeDayOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (TocwalletItemIncomeDayOfMonthBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_income_day_of_month, null, false, component);
  }

  public static TocwalletItemIncomeDayOfMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TocwalletItemIncomeDayOfMonthBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout, passing the layout id so the matching
    // binding class is used.
    return (TocwalletItemIncomeDayOfMonthBinding)bind(component, view, R.layout.tocwallet_item_income_day_of_month);
  }
}
