/*
 * Provides a typed handle on the stay-entry detail layout, holding four views with ids as final
 * public fields and one data variable, a StayEntryDetailBean. Every static inflate and bind ends
 * in DataBindingUtil with the fixed layout R.layout.tocwallet_activity_account_stay_entry_detail
 * and casts the result to this type. The shorter overloads only add the default component. Pushing
 * the bean into the views is left to the subclass through the abstract setDetailBean, while the
 * getter just returns the stored field.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean;
import com.sf.trtms.lib.widget.NavigatorBar;

public abstract class TocwalletActivityAccountStayEntryDetailBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setDetailBean. It is null until the first call, and null may
   * also be set on purpose.
   */
  @Nullable
  public AccountStayEntryDetailBean.StayEntryDetailBean mDetailBean;

  public TocwalletActivityAccountStayEntryDetailBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LinearLayout llOrderId, NavigatorBar navigatorBar,
      RecyclerView rvDeduction, TextView tvDeductionOrderId) {
    // The super call has to come first. The view fields are final, so each is fixed here once and
    // keeps that view for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.llOrderId = llOrderId;
    this.navigatorBar = navigatorBar;
    this.rvDeduction = rvDeduction;
    this.tvDeductionOrderId = tvDeductionOrderId;
  }

  public final LinearLayout llOrderId;

  public final NavigatorBar navigatorBar;

  public final RecyclerView rvDeduction;

  public final TextView tvDeductionOrderId;

  /**
   * Same as the four-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAccountStayEntryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the two-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAccountStayEntryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as bind(View, DataBindingComponent), with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAccountStayEntryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityAccountStayEntryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id is fixed here, so the cast holds only when DataBindingUtil builds a binding of
    // this type for that layout.
    return (TocwalletActivityAccountStayEntryDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_account_stay_entry_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityAccountStayEntryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the inflated tree detached, so the caller has
    // to add getRoot() to its own container.
    return (TocwalletActivityAccountStayEntryDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_account_stay_entry_detail, null, false, component);
  }

  @NonNull
  public static TocwalletActivityAccountStayEntryDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // This wraps a view that is already inflated. The view must come from this same layout, or the
    // cast fails.
    return (TocwalletActivityAccountStayEntryDetailBinding)bind(component, view, R.layout.tocwallet_activity_account_stay_entry_detail);
  }

  @Nullable
  public AccountStayEntryDetailBean.StayEntryDetailBean getDetailBean() {
    return mDetailBean;
  }

  /**
   * This is abstract so the implementation can mark the bean dirty and schedule a view update, not
   * just store the reference.
   */
  public abstract void setDetailBean(@Nullable AccountStayEntryDetailBean.StayEntryDetailBean detailBean);
}
