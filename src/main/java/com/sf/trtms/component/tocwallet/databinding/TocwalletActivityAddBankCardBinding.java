/*
 * Provides a typed handle on the add-bank-card layout, with the views that have ids exposed as
 * final public fields so screen code can attach listeners and read input. The layout has no data
 * variables, so the binding carries only views. Every static inflate and bind goes through
 * DataBindingUtil with the fixed layout R.layout.tocwallet_activity_add_bank_card and casts the
 * result to this type, and the shorter overloads fill in the default component.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

public abstract class TocwalletActivityAddBankCardBinding extends ViewDataBinding {
  public TocwalletActivityAddBankCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, LinearLayout content, EditText etCard,
      ImageView ivDelete, ImageView ivVisible, NavigatorBar navigatorBar, TextView tvIdNum,
      TextView tvName) {
    // Each view is assigned once here and stays fixed, because the fields are final.
    // _localFieldCount is passed to the parent unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.content = content;
    this.etCard = etCard;
    this.ivDelete = ivDelete;
    this.ivVisible = ivVisible;
    this.navigatorBar = navigatorBar;
    this.tvIdNum = tvIdNum;
    this.tvName = tvName;
  }

  public final Button btnNext;

  public final LinearLayout content;

  public final EditText etCard;

  public final ImageView ivDelete;

  public final ImageView ivVisible;

  public final NavigatorBar navigatorBar;

  public final TextView tvIdNum;

  public final TextView tvName;

  /**
   * Same as the four-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the two-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as bind(View, DataBindingComponent), with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddBankCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning a binding of this type for this fixed layout
    // id.
    return (TocwalletActivityAddBankCardBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_add_bank_card, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the tree is returned detached, and its root gets no layout params from a
    // parent. The caller attaches getRoot() itself.
    return (TocwalletActivityAddBankCardBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_add_bank_card, null, false, component);
  }

  @NonNull
  public static TocwalletActivityAddBankCardBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from this layout, or the cast fails.
    return (TocwalletActivityAddBankCardBinding)bind(component, view, R.layout.tocwallet_activity_add_bank_card);
  }
}
