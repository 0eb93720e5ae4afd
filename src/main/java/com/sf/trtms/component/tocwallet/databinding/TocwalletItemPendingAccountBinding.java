/*
 * Declares the binding for the tocwallet_item_pending_account layout. It holds public final
 * references to a linear layout, a plain view and six text views, plus one bindable
 * PendingAccountListBean variable. Callers create it through the static inflate and bind factories
 * and then assign the bean with setPendingAccount, which the concrete subclass implements;
 * getPendingAccount reads the same field back. Overloads without a DataBindingComponent forward
 * with DataBindingUtil's default component.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.PendingAccountListBean;

public abstract class TocwalletItemPendingAccountBinding extends ViewDataBinding {
  @Bindable
  public PendingAccountListBean mPendingAccount;

  @NonNull
  public final LinearLayout llWaterBill;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final View tvDivider;

  @NonNull
  public final TextView tvEstimateIncome;

  @NonNull
  public final TextView tvMissionFinished;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaterBill;

  /**
   * Parameters follow the alphabetical order of the fields, and each view is fixed for the
   * binding's life.
   */
  public TocwalletItemPendingAccountBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llWaterBill, TextView tvCreateTime, View tvDivider,
      TextView tvEstimateIncome, TextView tvMissionFinished, TextView tvRemark, TextView tvTitle,
      TextView tvWaterBill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llWaterBill = llWaterBill;
    this.tvCreateTime = tvCreateTime;
    this.tvDivider = tvDivider;
    this.tvEstimateIncome = tvEstimateIncome;
    this.tvMissionFinished = tvMissionFinished;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
    this.tvWaterBill = tvWaterBill;
  }

  @NonNull
  public static TocwalletItemPendingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocwalletItemPendingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only while this layout id yields a subclass of this type.
    return (TocwalletItemPendingAccountBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_pending_account, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletItemPendingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocwalletItemPendingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, so the caller adds the root view itself.
    return (TocwalletItemPendingAccountBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_pending_account, null, false, component);
  }

  public static TocwalletItemPendingAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TocwalletItemPendingAccountBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout, using the layout id to select the binding
    // class.
    return (TocwalletItemPendingAccountBinding)bind(component, view, R.layout.tocwallet_item_pending_account);
  }

  /**
   * The concrete binding implements this; null is permitted.
   */
  public abstract void setPendingAccount(@Nullable PendingAccountListBean pendingAccount);

  @Nullable
  public PendingAccountListBean getPendingAccount() {
    // Returns the field as it is, which is null until a bean has been set.
    return mPendingAccount;
  }
}
