/*
 * Gives typed access to the views of the tocwallet_item_withdraw_progress layout. It exposes six
 * views as final fields and holds one bean variable. Every static inflate and bind overload ends
 * in a DataBindingUtil or ViewDataBinding call with that layout id. Callers either inflate a new
 * view tree or wrap one that already exists, and a concrete subclass supplies the located views
 * and the setter.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.TocWalletWithdrawProgressBean;

public abstract class TocwalletItemWithdrawProgressBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvOperateTime;

  @NonNull
  public final TextView tvOperateType;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  /**
   * Holds the bean last passed to setWithdrawProgress. It stays null until the setter is called,
   * and getWithdrawProgress just returns it.
   */
  public TocWalletWithdrawProgressBean mWithdrawProgress;

  /**
   * Takes view references that the subclass has already located, in the same order as the fields.
   * The local field count goes to ViewDataBinding unchanged.
   */
  public TocwalletItemWithdrawProgressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvDescribe, TextView tvLogo, TextView tvOperateTime,
      TextView tvOperateType, View viewBottom, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescribe = tvDescribe;
    this.tvLogo = tvLogo;
    this.tvOperateTime = tvOperateTime;
    this.tvOperateType = tvOperateType;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  /**
   * The subclass implements this and stores the value in mWithdrawProgress.
   */
  public abstract void setWithdrawProgress(@Nullable TocWalletWithdrawProgressBean withdrawProgress);

  @Nullable
  public TocWalletWithdrawProgressBean getWithdrawProgress() {
    return mWithdrawProgress;
  }

  @NonNull
  public static TocwalletItemWithdrawProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemWithdrawProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TocwalletItemWithdrawProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    return (TocwalletItemWithdrawProgressBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_withdraw_progress, null, false, _bindingComponent);
  }

  @NonNull
  public static TocwalletItemWithdrawProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent _bindingComponent) {
    return (TocwalletItemWithdrawProgressBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_withdraw_progress, root, attachToRoot, _bindingComponent);
  }

  public static TocwalletItemWithdrawProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TocwalletItemWithdrawProgressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout; the layout id picks the matching binding
    // class for that view.
    return (TocwalletItemWithdrawProgressBinding)bind(component, view, R.layout.tocwallet_item_withdraw_progress);
  }
}
