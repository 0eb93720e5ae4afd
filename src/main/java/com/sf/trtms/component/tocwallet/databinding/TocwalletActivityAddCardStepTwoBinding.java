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

import b.k.d_2;
import b.k.e_2;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Binding for the second add-card step layout. It has no variables and exposes eleven views by id,
 * with content as the root.
 */
public abstract class TocwalletActivityAddCardStepTwoBinding extends ViewDataBinding {
  public TocwalletActivityAddCardStepTwoBinding(d_2 _bindingComponent, View _root,
      int _localFieldCount, Button btnAdd, LinearLayout content, EditText etPhone,
      EditText etVerify, ImageView ivVisible, NavigatorBar navigatorBar, TextView tvCard,
      TextView tvIdNum, TextView tvName, TextView tvOpenBank, TextView tvVerifyGet) {
    // The local field count comes from the caller. It fixes how many observable fields the
    // subclass can track.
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

  /**
   * content is the root view passed in by the implementing class.
   */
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
   * Same as the four-argument inflate, with e_2.g() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, e_2.g());
  }

  /**
   * Same as the two-argument inflate, with e_2.g() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, e_2.g());
  }

  /**
   * Same as bind(View, d_2), with e_2.g() passed as the component.
   */
  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding bind(@NonNull View view) {
    return bind(view, e_2.g());
  }

  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable d_2 component) {
    // The layout id is fixed. The cast holds only when e_2.i returns a binding of this type for
    // that layout.
    return (TocwalletActivityAddCardStepTwoBinding)e_2.i(inflater, R.layout.tocwallet_activity_add_card_step_two, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable d_2 component) {
    // The inflated view is never attached, because root is null and attachToRoot is false.
    return (TocwalletActivityAddCardStepTwoBinding)e_2.i(inflater, R.layout.tocwallet_activity_add_card_step_two, null, false, component);
  }

  @NonNull
  public static TocwalletActivityAddCardStepTwoBinding bind(@NonNull View view,
      @Nullable d_2 component) {
    return (TocwalletActivityAddCardStepTwoBinding)bind(component, view, R.layout.tocwallet_activity_add_card_step_two);
  }
}
