/*
 * Declares the wallet screen's binding: public final references to twenty views of
 * tocwallet_activity_wallet, filled once by the constructor, plus static factories that inflate
 * that layout or attach to an already inflated view. Every factory ends in DataBindingUtil or
 * ViewDataBinding.bind with R.layout.tocwallet_activity_wallet, and the result is cast to this
 * abstract type. The concrete subclass supplies the views and the rebinding logic. Callers use
 * these factories rather than the constructor, which expects the views already resolved from the
 * layout.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.widget.RefreshLayout;
import com.sf.trtms.lib.widget.NavigatorBar;

public abstract class TocwalletActivityWalletBinding extends ViewDataBinding {
    /**
     * Fields are assigned only in the constructor and never reassigned, so they keep pointing at
     * the views found when the binding was built. Any of them is null if the subclass did not find
     * that view.
     */
    public final TextView currentMonthTv;
    public final View divider;
    public final TextView freightTitle;
    public final TextView freightTv;
    public final TextView guaranteeTitle;
    public final TextView guaranteeTv;
    public final RelativeLayout monthlyIncomeBorder;
    public final ImageView monthlyIncomeIcon;
    public final TextView monthlyIncomeTv;
    public final NavigatorBar navigatorBar;
    public final TextView oilCardTitle;
    public final TextView oilCardTv;
    public final RelativeLayout pendingAccountBorder;
    public final TextView pendingAccountTv;
    public final ImageView pendingIncomeIcon;
    public final RefreshLayout refreshLayout;
    public final CardView topInfo;
    public final TextView topTipView;
    public final TextView totalAmountTitle;
    public final TextView totalAmountTv;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sets how many observable fields
     * the subclass may watch. The view arguments must arrive in exactly this order because they
     * are assigned positionally to the fields below.
     */
    public TocwalletActivityWalletBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView currentMonthTv
        , View divider
        , TextView freightTitle
        , TextView freightTv
        , TextView guaranteeTitle
        , TextView guaranteeTv
        , RelativeLayout monthlyIncomeBorder
        , ImageView monthlyIncomeIcon
        , TextView monthlyIncomeTv
        , NavigatorBar navigatorBar
        , TextView oilCardTitle
        , TextView oilCardTv
        , RelativeLayout pendingAccountBorder
        , TextView pendingAccountTv
        , ImageView pendingIncomeIcon
        , RefreshLayout refreshLayout
        , CardView topInfo
        , TextView topTipView
        , TextView totalAmountTitle
        , TextView totalAmountTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentMonthTv = currentMonthTv;
        this.divider = divider;
        this.freightTitle = freightTitle;
        this.freightTv = freightTv;
        this.guaranteeTitle = guaranteeTitle;
        this.guaranteeTv = guaranteeTv;
        this.monthlyIncomeBorder = monthlyIncomeBorder;
        this.monthlyIncomeIcon = monthlyIncomeIcon;
        this.monthlyIncomeTv = monthlyIncomeTv;
        this.navigatorBar = navigatorBar;
        this.oilCardTitle = oilCardTitle;
        this.oilCardTv = oilCardTv;
        this.pendingAccountBorder = pendingAccountBorder;
        this.pendingAccountTv = pendingAccountTv;
        this.pendingIncomeIcon = pendingIncomeIcon;
        this.refreshLayout = refreshLayout;
        this.topInfo = topInfo;
        this.topTipView = topTipView;
        this.totalAmountTitle = totalAmountTitle;
        this.totalAmountTv = totalAmountTv;
    }

    public static TocwalletActivityWalletBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps a view that was already inflated from the wallet layout. The layout id tells
        // DataBindingUtil which binding class to build, and the result is cast to this type.
        return (TocwalletActivityWalletBinding)bind(bindingComponent, view, R.layout.tocwallet_activity_wallet);
    }

    public static TocwalletActivityWalletBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads with no component argument pass DataBindingUtil.getDefaultComponent() in its place.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TocwalletActivityWalletBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root is used only for layout parameters and the returned
        // binding's root is not added to it.
        return (TocwalletActivityWalletBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_wallet, root, attachToRoot, bindingComponent);
    }


    public static TocwalletActivityWalletBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the binding's root
        // view to a container itself.
        return (TocwalletActivityWalletBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_wallet, null, false, bindingComponent);
    }

    public static TocwalletActivityWalletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TocwalletActivityWalletBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
