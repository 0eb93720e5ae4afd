/*
 * Gives typed access to the tab screen's navigator bar and fragment container. It also offers
 * static factories that inflate or bind that layout. Each short overload supplies
 * DataBindingUtil's default component and delegates to the overload taking a component. That
 * overload calls DataBindingUtil with the fixed tab layout resource and casts the result to this
 * type.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Binding for the tab activity layout. It has no variables and exposes the navigator bar and the tab fragment container.
 */
public abstract class TocwalletActivityBaseTabBinding extends ViewDataBinding {
  /**
   * Receives views that the subclass has already located in the inflated tree. The local field
   * count goes to ViewDataBinding for tracking observable fields.
   */
  public TocwalletActivityBaseTabBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, NavigatorBar navigatorBar, FrameLayout tabFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigatorBar = navigatorBar;
    this.tabFragment = tabFragment;
  }

  public final NavigatorBar navigatorBar;

  public final FrameLayout tabFragment;

  @NonNull
  public static TocwalletActivityBaseTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the top view; with true,
    // the top view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityBaseTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top view gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityBaseTabBinding bind(@NonNull View view) {
    // Wraps a view already inflated from the tab layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityBaseTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding registered for this layout
    // resource.
    return (TocwalletActivityBaseTabBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_base_tab, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityBaseTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the caller must add getRoot() to a parent itself.
    return (TocwalletActivityBaseTabBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_base_tab, null, false, component);
  }

  @NonNull
  public static TocwalletActivityBaseTabBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Goes through ViewDataBinding.bind with the tab layout id, so the view must come from that
    // layout.
    return (TocwalletActivityBaseTabBinding)bind(component, view, R.layout.tocwallet_activity_base_tab);
  }
}
