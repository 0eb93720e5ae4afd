/*
 * Abstract data-binding class for the tocwallet_activity_in_come layout. The static inflate and
 * bind methods pass this layout id to DataBindingUtil, which builds the concrete binding, and the
 * constructor stores the two views that binding found. Each overload without a
 * DataBindingComponent fills in DataBindingUtil.getDefaultComponent() and forwards to its full
 * form. The casts in the full forms are where the layout id is tied to this type.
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
 * Binding for the income layout. It has no variables and exposes the navigator bar and the fragment container.
 */
public abstract class TocwalletActivityInComeBinding extends ViewDataBinding {
  /**
   * Called by the concrete binding with views it has already found by id, so the argument order
   * must match what it passes.
   */
  public TocwalletActivityInComeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragment, NavigatorBar navigatorBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment = fragment;
    this.navigatorBar = navigatorBar;
  }

  public final FrameLayout fragment;

  public final NavigatorBar navigatorBar;

  @NonNull
  public static TocwalletActivityInComeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent; root may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityInComeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityInComeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityInComeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TocwalletActivityInComeBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_in_come, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityInComeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root view is not attached to any container.
    return (TocwalletActivityInComeBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_in_come, null, false, component);
  }

  @NonNull
  public static TocwalletActivityInComeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // This is ViewDataBinding's own static three-argument bind, not this class's; the layout id
    // picks which concrete binding wraps an already inflated view tree.
    return (TocwalletActivityInComeBinding)bind(component, view, R.layout.tocwallet_activity_in_come);
  }
}
