/*
 * Abstract data-binding class for the tocwallet_activity_redemption layout, which holds nine
 * views. They are a navigator bar, a tips text, two detail rows, a refresh list, the select-all
 * row with its check box and selected-count text, and the drawback button. The constructor takes
 * them in alphabetical field order, not in the slot order used by the concrete binding, so that
 * binding casts each array slot to the matching parameter. The static inflate and bind methods
 * hand this layout id to DataBindingUtil; the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

/**
 * Binding for the deposit redemption layout. It has no variables and exposes the list, the select-all row and the button.
 */
public abstract class TocwalletActivityRedemptionBinding extends ViewDataBinding {
  /**
   * All nine views come from the concrete binding's lookup by id. Swapping two arguments of the
   * same type (there are three LinearLayouts and two TextViews) would still compile but would wire
   * the wrong views.
   */
  public TocwalletActivityRedemptionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnDrawbackDeposits, CheckBox cbSelectAll, LinearLayout llNoGuaranteeDetail, LinearLayout llSelectAll, LinearLayout llTradeDetail, NavigatorBar navigatorBar, StatusRefreshRecycleView refreshRecycleView, TextView tvSelectedCount, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDrawbackDeposits = btnDrawbackDeposits;
    this.cbSelectAll = cbSelectAll;
    this.llNoGuaranteeDetail = llNoGuaranteeDetail;
    this.llSelectAll = llSelectAll;
    this.llTradeDetail = llTradeDetail;
    this.navigatorBar = navigatorBar;
    this.refreshRecycleView = refreshRecycleView;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTips = tvTips;
  }

  public final Button btnDrawbackDeposits;

  public final CheckBox cbSelectAll;

  public final LinearLayout llNoGuaranteeDetail;

  public final LinearLayout llSelectAll;

  public final LinearLayout llTradeDetail;

  public final NavigatorBar navigatorBar;

  public final StatusRefreshRecycleView refreshRecycleView;

  public final TextView tvSelectedCount;

  public final TextView tvTips;

  @NonNull
  public static TocwalletActivityRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent; root may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityRedemptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TocwalletActivityRedemptionBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_redemption, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent.
    return (TocwalletActivityRedemptionBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_redemption, null, false, component);
  }

  @NonNull
  public static TocwalletActivityRedemptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view tree of this layout; this calls ViewDataBinding's static bind, and
    // the layout id picks the concrete class.
    return (TocwalletActivityRedemptionBinding)bind(component, view, R.layout.tocwallet_activity_redemption);
  }
}
