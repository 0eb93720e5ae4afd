/*
 * Abstract data-binding class for the tocwallet_activity_main layout, which exposes no child
 * views. The inflate and bind methods route to DataBindingUtil with this layout id. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). The concrete binding passes
 * only the root and a local field count to the constructor.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;

/**
 * Binding for the main layout. It has no variables and no views with ids.
 */
public abstract class TocwalletActivityMainBinding extends ViewDataBinding {
  public TocwalletActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TocwalletActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent; root may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TocwalletActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned view is not attached anywhere.
    return (TocwalletActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_main, null, false, component);
  }

  @NonNull
  public static TocwalletActivityMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an already inflated view tree of this layout instead of inflating a new one; this
    // calls ViewDataBinding's static three-argument bind.
    return (TocwalletActivityMainBinding)bind(component, view, R.layout.tocwallet_activity_main);
  }
}
