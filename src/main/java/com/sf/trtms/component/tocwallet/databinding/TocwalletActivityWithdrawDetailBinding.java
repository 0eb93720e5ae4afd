/*
 * Declares the withdrawal-detail screen's binding: a navigator bar, a RecyclerView and five
 * TextViews, all set once by the constructor. The static factories inflate or bind
 * tocwallet_activity_withdraw_detail through DataBindingUtil and cast the result to this type. The
 * concrete subclass supplies the views.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

public abstract class TocwalletActivityWithdrawDetailBinding extends ViewDataBinding {
    public final NavigatorBar navigatorBar;
    public final RecyclerView rvWithdrawProgress;
    public final TextView tvAccount;
    public final TextView tvBankName;
    public final TextView tvBankNum;
    public final TextView tvOrderNum;
    public final TextView tvWithdrawMoney;

    /**
     * The seven views are stored positionally in this order. _localFieldCount is handed to
     * ViewDataBinding unchanged.
     */
    public TocwalletActivityWithdrawDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , NavigatorBar navigatorBar
        , RecyclerView rvWithdrawProgress
        , TextView tvAccount
        , TextView tvBankName
        , TextView tvBankNum
        , TextView tvOrderNum
        , TextView tvWithdrawMoney
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigatorBar = navigatorBar;
        this.rvWithdrawProgress = rvWithdrawProgress;
        this.tvAccount = tvAccount;
        this.tvBankName = tvBankName;
        this.tvBankNum = tvBankNum;
        this.tvOrderNum = tvOrderNum;
        this.tvWithdrawMoney = tvWithdrawMoney;
    }

    public static TocwalletActivityWithdrawDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Reuses an already inflated view rather than inflating a new one. The layout id selects
        // which binding DataBindingUtil creates, and the cast expects it to be this type.
        return (TocwalletActivityWithdrawDetailBinding)bind(bindingComponent, view, R.layout.tocwallet_activity_withdraw_detail);
    }

    public static TocwalletActivityWithdrawDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads with no component argument pass DataBindingUtil.getDefaultComponent() in its place.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TocwalletActivityWithdrawDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the new tree is added to root at once or root only lends
        // layout parameters.
        return (TocwalletActivityWithdrawDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_withdraw_detail, root, attachToRoot, bindingComponent);
    }


    public static TocwalletActivityWithdrawDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and false, the tree comes back detached and the caller must add the
        // binding's root to a container.
        return (TocwalletActivityWithdrawDetailBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_withdraw_detail, null, false, bindingComponent);
    }

    public static TocwalletActivityWithdrawDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TocwalletActivityWithdrawDetailBinding bind(View view) {
        // Delegates to the two-argument bind, so the same layout check and cast apply.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
