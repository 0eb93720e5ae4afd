/*
 * Gives typed access to the deposit detail screen's navigator bar, its DepositHeaderView and a
 * LinearLayout holding the detail content. It also has static factories for that layout. The short
 * overloads take DataBindingUtil's default component and delegate to the overloads taking a
 * component. Those overloads call DataBindingUtil with the deposit detail layout resource and cast
 * what it returns.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.widget.DepositHeaderView;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Binding for the deposit detail layout. It has no variables and exposes the header and the detail container.
 */
public abstract class TocwalletActivityDepositDetailBinding extends ViewDataBinding {
  /**
   * Views arrive in this parameter order from the subclass, and the local field count is handed to
   * ViewDataBinding.
   */
  public TocwalletActivityDepositDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, DepositHeaderView depositHeader, NavigatorBar navigatorBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.depositHeader = depositHeader;
    this.navigatorBar = navigatorBar;
  }

  /**
   * A LinearLayout under the header that holds the detail views.
   */
  public final LinearLayout content;

  public final DepositHeaderView depositHeader;

  public final NavigatorBar navigatorBar;

  @NonNull
  public static TocwalletActivityDepositDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot true adds the top view to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDepositDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDepositDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from the deposit detail layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityDepositDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil producing the binding registered for the deposit detail
    // layout.
    return (TocwalletActivityDepositDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_deposit_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityDepositDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The returned tree has no parent until the caller adds getRoot() somewhere.
    return (TocwalletActivityDepositDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_deposit_detail, null, false, component);
  }

  @NonNull
  public static TocwalletActivityDepositDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding.bind with the deposit detail layout id, so the view has to come from
    // that layout.
    return (TocwalletActivityDepositDetailBinding)bind(component, view, R.layout.tocwallet_activity_deposit_detail);
  }
}
