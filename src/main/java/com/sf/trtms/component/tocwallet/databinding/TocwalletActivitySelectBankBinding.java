/*
 * Abstract data-binding class for the tocwallet_activity_select_bank layout, holding seven views.
 * They are the navigator bar, a search box row and its RelativeLayout, the bank-name EditText with
 * search and clear icons, and a refresh list. DataBindingUtil picks the concrete binding through
 * this layout id, and that binding passes the views to the constructor in alphabetical field
 * order. The static inflate and bind methods only forward to DataBindingUtil; those without a
 * DataBindingComponent fill in DataBindingUtil.getDefaultComponent().
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

/**
 * Binding for the select-bank layout. It has no variables and exposes the search box and the bank list.
 */
public abstract class TocwalletActivitySelectBankBinding extends ViewDataBinding {
  /**
   * Two ImageViews sit next to each other in this list, so the caller must keep ivClearSearch
   * before ivIconSearch; swapping them still compiles.
   */
  public TocwalletActivitySelectBankBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etBankName, ImageView ivClearSearch, ImageView ivIconSearch, LinearLayout llSearchBox, NavigatorBar navigatorBar, StatusRefreshRecycleView refreshRecycleView, RelativeLayout rlSearchBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etBankName = etBankName;
    this.ivClearSearch = ivClearSearch;
    this.ivIconSearch = ivIconSearch;
    this.llSearchBox = llSearchBox;
    this.navigatorBar = navigatorBar;
    this.refreshRecycleView = refreshRecycleView;
    this.rlSearchBackground = rlSearchBackground;
  }

  public final EditText etBankName;

  public final ImageView ivClearSearch;

  public final ImageView ivIconSearch;

  public final LinearLayout llSearchBox;

  public final NavigatorBar navigatorBar;

  public final StatusRefreshRecycleView refreshRecycleView;

  public final RelativeLayout rlSearchBackground;

  @NonNull
  public static TocwalletActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent; root may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivitySelectBankBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the binding mapper builds the class registered for this layout id.
    return (TocwalletActivitySelectBankBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_select_bank, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivitySelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same as the full form with root null and attachToRoot false, so the result is detached.
    return (TocwalletActivitySelectBankBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_select_bank, null, false, component);
  }

  @NonNull
  public static TocwalletActivitySelectBankBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // bind(component, view, layoutId) is ViewDataBinding's own static helper, not this class's
    // two-argument bind.
    return (TocwalletActivitySelectBankBinding)bind(component, view, R.layout.tocwallet_activity_select_bank);
  }
}
