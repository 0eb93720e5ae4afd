/*
 * Abstract binding for the balance-list row layout. It exposes the row's two LinearLayout
 * containers and four text views as public final fields and keeps the bound wallet entry in
 * mWallet. Subclasses implement setWallet to store the entry and schedule a rebind, and getWallet
 * reads it back. The static bind and inflate helpers create or attach the binding through
 * DataBindingUtil for the tocwallet_item_view_balance_list layout and cast the result to this
 * type; the overloads without a component pass the default one.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;

public abstract class TocwalletItemViewBalanceListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBillInfo;
    @NonNull
    public final LinearLayout llTradeMoney;
    @NonNull
    public final TextView tvTradeExplain;
    @NonNull
    public final TextView tvTradeMoney;
    @NonNull
    public final TextView tvTradeTime;
    @NonNull
    public final TextView tvTradeType;
    /**
     * Written by setWallet and null until a wallet is set; getWallet returns it unchanged.
     */
    public FlowListBean.AccountFlowBean mWallet;

    /**
     * _localFieldCount is the number of observable fields that ViewDataBinding tracks; the view
     * arguments arrive in the order in which the subclass reads them from its bindings array.
     */
    public TocwalletItemViewBalanceListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                  LinearLayout llBillInfo, LinearLayout llTradeMoney,
                                                  TextView tvTradeExplain, TextView tvTradeMoney, TextView tvTradeTime, TextView tvTradeType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBillInfo = llBillInfo;
        this.llTradeMoney = llTradeMoney;
        this.tvTradeExplain = tvTradeExplain;
        this.tvTradeMoney = tvTradeMoney;
        this.tvTradeTime = tvTradeTime;
        this.tvTradeType = tvTradeType;
    }

    /**
     * This uses the component returned by DataBindingUtil.getDefaultComponent(). The result is cast to this type, so the view
     * must be the root of the balance-list layout.
     */
    public static TocwalletItemViewBalanceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the four-argument inflate with the default component; when attachToRoot is true
     * the row is added to root.
     */
    public static TocwalletItemViewBalanceListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the entry in mWallet and request a rebind; null is allowed and leaves
     * the views empty.
     */
    public abstract void setWallet(@Nullable FlowListBean.AccountFlowBean wallet);

    @Nullable
    public FlowListBean.AccountFlowBean getWallet() {
        return mWallet;
    }

    public static TocwalletItemViewBalanceListBinding bind(@NonNull View view,
                                                           @Nullable DataBindingComponent component) {
        // Passing the layout id lets ViewDataBinding pick the generated binding for that layout; a
        // view from any other layout fails the cast.
        return (TocwalletItemViewBalanceListBinding)bind(component, view, R.layout.tocwallet_item_view_balance_list);
    }

    public static TocwalletItemViewBalanceListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root, even when the row is not attached, supplies the layout params used to inflate it.
        return (TocwalletItemViewBalanceListBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_view_balance_list, root, attachToRoot, component);
    }

    public static TocwalletItemViewBalanceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TocwalletItemViewBalanceListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable DataBindingComponent component) {
        // With no parent and attachToRoot false, the row is returned detached and has no parent
        // layout params.
        return (TocwalletItemViewBalanceListBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_view_balance_list, null, false, component);
    }
}
