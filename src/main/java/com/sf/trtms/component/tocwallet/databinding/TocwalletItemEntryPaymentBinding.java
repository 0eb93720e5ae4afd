/*
 * Abstract binding for a payment row. It exposes three TextViews from
 * R.layout.tocwallet_item_entry_payment and holds the row's PaymentBean variable. Static inflate
 * and bind factories delegate to DataBindingUtil, use the default component when none is given,
 * and cast the result to this type. Callers supply data through setPaymentBean, which the subclass
 * implements to store the bean, mark it dirty and schedule a rebind. getPaymentBean returns the
 * last stored bean, or null before one is set.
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
import com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean;

public abstract class TocwalletItemEntryPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentAmountHint;

  @NonNull
  public final TextView tvPaymentDate;

  /**
   * The field is public and mutable, but it should be written through setPaymentBean, because a
   * direct assignment raises no dirty flag and schedules no rebind.
   */
  public AccountStayEntryDetailBean.PaymentBean mPaymentBean;

  /**
   * Receives views already cast by the subclass, in the order amount, amount hint, date. The bean
   * field is left null here.
   */
  public TocwalletItemEntryPaymentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvPaymentAmount, TextView tvPaymentAmountHint,
      TextView tvPaymentDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentAmountHint = tvPaymentAmountHint;
    this.tvPaymentDate = tvPaymentDate;
  }

  @NonNull
  public static TocwalletItemEntryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemEntryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because the layout id picks this binding's subclass.
    return (TocwalletItemEntryPaymentBinding) DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_entry_payment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static TocwalletItemEntryPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row through the overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemEntryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false leaves attaching the row to the caller, for example an
    // adapter returning it as an item view.
    return (TocwalletItemEntryPaymentBinding) DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_entry_payment, null, false, bindingComponent);
  }

  @NonNull
  public static TocwalletItemEntryPaymentBinding bind(@NonNull View view) {
    // Attaches this binding to a view tree that was inflated elsewhere, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemEntryPaymentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of tocwallet_item_entry_payment for the layout-id lookup and the
    // cast to match.
    return (TocwalletItemEntryPaymentBinding)bind(bindingComponent, view, R.layout.tocwallet_item_entry_payment);
  }

  @Nullable
  public AccountStayEntryDetailBean.PaymentBean getPaymentBean() {
    // Returns the last value stored by setPaymentBean, with no copying.
    return mPaymentBean;
  }

  /**
   * Implementations must store the bean and request a rebind so that executeBindings refreshes the
   * texts.
   */
  public abstract void setPaymentBean(@Nullable AccountStayEntryDetailBean.PaymentBean paymentBean);
}
