/*
 * Gives typed access to the deposit screen's navigator bar, the deposit amount text and a
 * RelativeLayout container. It also supplies static factories for that layout. Overloads without a
 * component use DataBindingUtil's default component and forward to the component-taking forms.
 * Those forms call DataBindingUtil with the deposit layout resource and cast the binding to this
 * type.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Binding for the deposit layout. It has no variables and exposes the balance text and the flow list container.
 */
public abstract class TocwalletActivityDepositBinding extends ViewDataBinding {
  /**
   * The subclass passes the views it found, in this parameter order; the local field count goes to
   * ViewDataBinding.
   */
  public TocwalletActivityDepositBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, NavigatorBar navigatorBar, RelativeLayout rlDepositView, TextView tvDepositMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigatorBar = navigatorBar;
    this.rlDepositView = rlDepositView;
    this.tvDepositMoney = tvDepositMoney;
  }

  public final NavigatorBar navigatorBar;

  /**
   * A RelativeLayout holding the area below the amount text.
   */
  public final RelativeLayout rlDepositView;

  public final TextView tvDepositMoney;

  @NonNull
  public static TocwalletActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A root with attachToRoot false only lends layout parameters; with true, the top view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDepositBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from the deposit layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on DataBindingUtil returning the binding registered for the deposit layout.
    return (TocwalletActivityDepositBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_deposit, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Nothing is attached, so getRoot() must be added to a parent by the caller.
    return (TocwalletActivityDepositBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_deposit, null, false, component);
  }

  @NonNull
  public static TocwalletActivityDepositBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binding goes through ViewDataBinding.bind with the deposit layout id, so the view must come
    // from that layout.
    return (TocwalletActivityDepositBinding)bind(component, view, R.layout.tocwallet_activity_deposit);
  }
}
