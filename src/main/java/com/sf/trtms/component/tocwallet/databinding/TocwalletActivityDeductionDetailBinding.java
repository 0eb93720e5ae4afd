/*
 * Gives typed access to the deduction detail screen's navigator bar, title, amount texts, tip,
 * lease details and a group tied to the undeducted amount. It also provides static factories for
 * that layout. The short inflate and bind overloads fill in DataBindingUtil's default component
 * and forward to the overloads taking a component. Those overloads call DataBindingUtil with the
 * deduction detail layout resource and cast the result.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Binding for the deduction detail layout. It has no variables and exposes the amount and lease views by id.
 */
public abstract class TocwalletActivityDeductionDetailBinding extends ViewDataBinding {
  /**
   * Takes the thirteen views in alphabetical field order; the subclass must pass each one from its
   * matching slot, or texts land in the wrong fields. The local field count goes to
   * ViewDataBinding.
   */
  public TocwalletActivityDeductionDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView contractNumberTv, TextView currentLeaseTv, TextView deductedAmountTv, TextView deductibleAmountTv, TextView deductionTipTv, TextView leaseMonthTv, TextView leasingCompanyTv, NavigatorBar navigatorBar, TextView orderNumberTv, TextView paymentDateTv, TextView topTitleTv, Group undeductedAmountAboveZeroGroup, TextView undeductedAmountTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractNumberTv = contractNumberTv;
    this.currentLeaseTv = currentLeaseTv;
    this.deductedAmountTv = deductedAmountTv;
    this.deductibleAmountTv = deductibleAmountTv;
    this.deductionTipTv = deductionTipTv;
    this.leaseMonthTv = leaseMonthTv;
    this.leasingCompanyTv = leasingCompanyTv;
    this.navigatorBar = navigatorBar;
    this.orderNumberTv = orderNumberTv;
    this.paymentDateTv = paymentDateTv;
    this.topTitleTv = topTitleTv;
    this.undeductedAmountAboveZeroGroup = undeductedAmountAboveZeroGroup;
    this.undeductedAmountTv = undeductedAmountTv;
  }

  public final TextView contractNumberTv;

  public final TextView currentLeaseTv;

  public final TextView deductedAmountTv;

  public final TextView deductibleAmountTv;

  public final TextView deductionTipTv;

  public final TextView leaseMonthTv;

  public final TextView leasingCompanyTv;

  public final NavigatorBar navigatorBar;

  public final TextView orderNumberTv;

  public final TextView paymentDateTv;

  public final TextView topTitleTv;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides every view it references at
   * once.
   */
  public final Group undeductedAmountAboveZeroGroup;

  public final TextView undeductedAmountTv;

  /**
   * Null root with attachToRoot false gives a detached view; a non-null root with true adds the
   * top view to it.
   */
  @NonNull
  public static TocwalletActivityDeductionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDeductionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDeductionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDeductionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil building the binding registered for the deduction detail
    // layout.
    return (TocwalletActivityDeductionDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_deduction_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityDeductionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached tree; the caller attaches getRoot() where it is needed.
    return (TocwalletActivityDeductionDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_deduction_detail, null, false, component);
  }

  @NonNull
  public static TocwalletActivityDeductionDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // ViewDataBinding.bind is given the deduction detail layout id, so the view passed in must
    // come from that layout.
    return (TocwalletActivityDeductionDetailBinding)bind(component, view, R.layout.tocwallet_activity_deduction_detail);
  }
}
