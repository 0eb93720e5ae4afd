/*
 * Abstract binding for a frozen-balance list row in R.layout.tocwallet_item_frozen_balance. It
 * keeps final references to two LinearLayouts, one View and seven TextViews, plus the row's
 * AccountFlowBean in mItem. The static inflate and bind factories delegate to DataBindingUtil,
 * supply the default component when none is given, and cast the result to this type. Row data
 * enters through the abstract setItem, and getItem returns the last stored item, or null before
 * one is set.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;

/**
 * The view fields are public and final, so row code reads them directly, and they never change
 * after construction.
 */
public abstract class TocwalletItemFrozenBalanceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFlowInfo;

  @NonNull
  public final LinearLayout llWaterBill;

  /**
   * Declared as View rather than TextView, so only View methods are available on it.
   */
  @NonNull
  public final View tvDivider;

  @NonNull
  public final TextView tvErrorMassage;

  @NonNull
  public final TextView tvEstimateUnfreeze;

  @NonNull
  public final TextView tvMissionFinished;

  @NonNull
  public final TextView tvReceiptTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnfreezeTime;

  @NonNull
  public final TextView tvWaterBill;

  /**
   * The field is public and mutable. Writing it directly bypasses whatever setItem does in the
   * subclass.
   */
  public FlowListBean.AccountFlowBean mItem;

  /**
   * A subclass calls this with views already located and cast. Each parameter is stored unchanged
   * in the field of the same name.
   */
  public TocwalletItemFrozenBalanceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llFlowInfo, LinearLayout llWaterBill, View tvDivider,
      TextView tvErrorMassage, TextView tvEstimateUnfreeze, TextView tvMissionFinished,
      TextView tvReceiptTime, TextView tvTitle, TextView tvUnfreezeTime, TextView tvWaterBill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFlowInfo = llFlowInfo;
    this.llWaterBill = llWaterBill;
    this.tvDivider = tvDivider;
    this.tvErrorMassage = tvErrorMassage;
    this.tvEstimateUnfreeze = tvEstimateUnfreeze;
    this.tvMissionFinished = tvMissionFinished;
    this.tvReceiptTime = tvReceiptTime;
    this.tvTitle = tvTitle;
    this.tvUnfreezeTime = tvUnfreezeTime;
    this.tvWaterBill = tvWaterBill;
  }

  @NonNull
  public static TocwalletItemFrozenBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemFrozenBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when DataBindingUtil resolves this layout id to a subclass of this type.
    return (TocwalletItemFrozenBalanceBinding) DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_frozen_balance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static TocwalletItemFrozenBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which yields a detached row.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemFrozenBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and attachToRoot false leave placing the row to the caller.
    return (TocwalletItemFrozenBalanceBinding) DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_frozen_balance, null, false, bindingComponent);
  }

  @NonNull
  public static TocwalletItemFrozenBalanceBinding bind(@NonNull View view) {
    // Wraps an existing view tree with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemFrozenBalanceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of tocwallet_item_frozen_balance for the layout-id lookup and the
    // cast to match.
    return (TocwalletItemFrozenBalanceBinding)bind(bindingComponent, view, R.layout.tocwallet_item_frozen_balance);
  }

  @Nullable
  public FlowListBean.AccountFlowBean getItem() {
    // Returns the last value held in mItem. It is null until an item is assigned.
    return mItem;
  }

  /**
   * Implementations receive the row's AccountFlowBean, which may be null, and store it in mItem.
   */
  public abstract void setItem(@Nullable FlowListBean.AccountFlowBean item);
}
