/*
 * Exposes the views of the wallet pay layout as typed public fields. Static entry points either
 * inflate that layout or attach to an already inflated view. Each inflate and bind overload either
 * substitutes the default DataBindingComponent or passes the given one through to DataBindingUtil
 * or ViewDataBinding.bind, always with the fixed layout id. The object returned is the concrete
 * TocwalletActivityWalletPayBindingImpl that DataBinderMapperImpl chooses from the root tag. The
 * fields are final and are assigned once in the constructor.
 */
package com.sf.walletlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.walletlibrary.R;
import com.sf.walletlibrary.widget.MoneyTextView;
import com.sf.walletlibrary.widget.NumberKeyboardView;
import com.sf.walletlibrary.widget.PasswordView;

public abstract class TocwalletActivityWalletPayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NumberKeyboardView keyBoard;

  @NonNull
  public final FrameLayout keyBoardContainer;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final RelativeLayout rlCheckContainer;

  @NonNull
  public final LinearLayout rlContainer;

  @NonNull
  public final RelativeLayout rlPayContainer;

  @NonNull
  public final RelativeLayout rlPayTop;

  @NonNull
  public final TextView tvCheckDescription;

  @NonNull
  public final TextView tvCheckTitle;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final MoneyTextView tvMoney;

  @NonNull
  public final TextView tvPayScene;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewPayWay;

  /**
   * Receives each view already located by the subclass; the subclass passes 0 for
   * _localFieldCount, matching an onFieldChange that ignores every change.
   */
  public TocwalletActivityWalletPayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, NumberKeyboardView keyBoard,
      FrameLayout keyBoardContainer, View line1, View line2, PasswordView passwordView,
      RelativeLayout rlCheckContainer, LinearLayout rlContainer, RelativeLayout rlPayContainer,
      RelativeLayout rlPayTop, TextView tvCheckDescription, TextView tvCheckTitle,
      TextView tvForgetPassword, MoneyTextView tvMoney, TextView tvPayScene, TextView tvPayWay,
      TextView tvTitle, RelativeLayout viewPayWay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.keyBoard = keyBoard;
    this.keyBoardContainer = keyBoardContainer;
    this.line1 = line1;
    this.line2 = line2;
    this.passwordView = passwordView;
    this.rlCheckContainer = rlCheckContainer;
    this.rlContainer = rlContainer;
    this.rlPayContainer = rlPayContainer;
    this.rlPayTop = rlPayTop;
    this.tvCheckDescription = tvCheckDescription;
    this.tvCheckTitle = tvCheckTitle;
    this.tvForgetPassword = tvForgetPassword;
    this.tvMoney = tvMoney;
    this.tvPayScene = tvPayScene;
    this.tvPayWay = tvPayWay;
    this.tvTitle = tvTitle;
    this.viewPayWay = viewPayWay;
  }

  @NonNull
  public static TocwalletActivityWalletPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityWalletPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot follows LayoutInflater rules: when true the inflated layout is added to root,
    // while a non-null root with false still supplies layout parameters.
    return DataBindingUtil.<TocwalletActivityWalletPayBinding>inflate(inflater, R.layout.tocwallet_activity_wallet_pay, root, attachToRoot, component);
  }

  @NonNull
  public static TocwalletActivityWalletPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletActivityWalletPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, so the root view gets no layout parameters
    // from a container until the caller adds it.
    return DataBindingUtil.<TocwalletActivityWalletPayBinding>inflate(inflater, R.layout.tocwallet_activity_wallet_pay, null, false, component);
  }

  public static TocwalletActivityWalletPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TocwalletActivityWalletPayBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds because DataBinderMapperImpl builds the Impl class for this layout; a view
    // whose root tag is missing or different throws from there instead.
    return (TocwalletActivityWalletPayBinding)bind(component, view, R.layout.tocwallet_activity_wallet_pay);
  }
}
