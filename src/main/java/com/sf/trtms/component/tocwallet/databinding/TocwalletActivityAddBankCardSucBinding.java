/*
 * Provides a typed handle on the add-card success layout, with three views exposed as final public
 * fields and no data variable. The static factories all go through DataBindingUtil with
 * R.layout.tocwallet_activity_add_bank_card_suc and cast the result to this type. The shorter
 * overloads add the default component, and bind wraps a view already inflated from that layout.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

public abstract class TocwalletActivityAddBankCardSucBinding extends ViewDataBinding {
  public TocwalletActivityAddBankCardSucBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnAddSuc, LinearLayout content, NavigatorBar navigatorBar) {
    // Each view field is final and assigned once, so it refers to the same view for the life of
    // the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddSuc = btnAddSuc;
    this.content = content;
    this.navigatorBar = navigatorBar;
  }

  public final Button btnAddSuc;

  public final LinearLayout content;

  public final NavigatorBar navigatorBar;

  /**
   * Same as the four-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddBankCardSucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the two-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddBankCardSucBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as bind(View, DataBindingComponent), with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddBankCardSucBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityAddBankCardSucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only when DataBindingUtil builds this binding type for this layout id.
    return (TocwalletActivityAddBankCardSucBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_add_bank_card_suc, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityAddBankCardSucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Because the parent is null and not attached, the caller has to place getRoot() into its own
    // container.
    return (TocwalletActivityAddBankCardSucBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_add_bank_card_suc, null, false, component);
  }

  @NonNull
  public static TocwalletActivityAddBankCardSucBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view passed in must come from the success layout, or the cast fails.
    return (TocwalletActivityAddBankCardSucBinding)bind(component, view, R.layout.tocwallet_activity_add_bank_card_suc);
  }
}
