/*
 * Provides a typed handle on the second add-card step layout, exposing its eleven views with ids
 * as final public fields. Among them are the phone and verification-code inputs. The layout has no
 * data variables. Every static inflate and bind goes through DataBindingUtil with the fixed layout
 * R.layout.tocwallet_activity_add_card_step_two and casts the result to this type, and the shorter
 * overloads fill in the default component.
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

public abstract class TocwalletActivityAddCardStepTwoBinding extends ViewDataBinding {
  public TocwalletActivityAddCardStepTwoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnAdd, LinearLayout content, EditText etPhone,
      EditText etVerify, ImageView ivVisible, NavigatorBar navigatorBar, TextView tvCard,
      TextView tvIdNum, TextView tvName, TextView tvOpenBank, TextView tvVerifyGet) {
    // The parent constructor runs first. Then each final view field is set once, so the field
    // keeps the same view for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.content = content;
    this.etPhone = etPhone;
    this.etVerify = etVerify;
    this.ivVisible = ivVisible;
    this.navigatorBar = navigatorBar;
    this.tvCard = tvCard;
    this.tvIdNum = tvIdNum;
    this.tvName = tvName;
    this.tvOpenBank = tvOpenBank;
    this.tvVerifyGet = tvVerifyGet;
  }

  public final Button btnAdd;

  public final LinearLayout content;

  public final EditText etPhone;

  public final EditText etVerify;

  public final ImageView ivVisible;

  public final NavigatorBar navigatorBar;

  public final TextView tvCard;

  public final TextView tvIdNum;

  public final TextView tvName;

  public final TextView tvOpenBank;

  public final TextView tvVerifyGet;

  /**
   * Same as the four-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the two-argument inflate, with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as bind(View, DataBindingComponent), with DataBindingUtil.getDefaultComponent() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id is fixed. The cast holds only when DataBindingUtil.i returns a binding of this type for
    // that layout.
    return (TocwalletActivityAddCardStepTwoBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_add_card_step_two, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the tree detached, so the caller attaches
    // getRoot() itself.
    return (TocwalletActivityAddCardStepTwoBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_add_card_step_two, null, false, component);
  }

  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from this layout, or the cast fails.
    return (TocwalletActivityAddCardStepTwoBinding)bind(component, view, R.layout.tocwallet_activity_add_card_step_two);
  }
}
