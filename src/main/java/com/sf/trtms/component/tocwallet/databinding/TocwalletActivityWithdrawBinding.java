/*
 * Declares the withdrawal screen's binding: seventeen public final view references from
 * tocwallet_activity_withdraw, set once in the constructor. Among them are the amount EditText,
 * four divider images and the submit Button. Static bind and inflate factories route through
 * ViewDataBinding.bind or DataBindingUtil.inflate with that layout id and cast the result to this
 * type. The concrete subclass resolves the views and handles rebinding.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

public abstract class TocwalletActivityWithdrawBinding extends ViewDataBinding {
    /**
     * Types here must match the casts in the subclass. etAccountName is a plain TextView and only
     * etWithdrawDepositMoney is an EditText, so changing a view's type in the layout means
     * changing both places.
     */
    public final Button btnWithdrawDeposits;
    public final TextView etAccountName;
    public final EditText etWithdrawDepositMoney;
    public final ImageView ivDividerFour;
    public final ImageView ivDividerOne;
    public final ImageView ivDividerThree;
    public final ImageView ivDividerTwo;
    public final ImageView ivInputDelete;
    public final LinearLayout llBankNum;
    public final LinearLayout llUserName;
    public final NavigatorBar navigatorBar;
    public final RelativeLayout rlWithdrawInput;
    public final TextView selectBackCardTv;
    public final TextView tvBalanceShow;
    public final TextView tvRmbUnit;
    public final TextView tvWithdrawAll;
    public final TextView tvWithdrawTitle;

    /**
     * Views are assigned positionally, so a caller must pass them in exactly this order.
     * _localFieldCount goes to ViewDataBinding untouched.
     */
    public TocwalletActivityWithdrawBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnWithdrawDeposits
        , TextView etAccountName
        , EditText etWithdrawDepositMoney
        , ImageView ivDividerFour
        , ImageView ivDividerOne
        , ImageView ivDividerThree
        , ImageView ivDividerTwo
        , ImageView ivInputDelete
        , LinearLayout llBankNum
        , LinearLayout llUserName
        , NavigatorBar navigatorBar
        , RelativeLayout rlWithdrawInput
        , TextView selectBackCardTv
        , TextView tvBalanceShow
        , TextView tvRmbUnit
        , TextView tvWithdrawAll
        , TextView tvWithdrawTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWithdrawDeposits = btnWithdrawDeposits;
        this.etAccountName = etAccountName;
        this.etWithdrawDepositMoney = etWithdrawDepositMoney;
        this.ivDividerFour = ivDividerFour;
        this.ivDividerOne = ivDividerOne;
        this.ivDividerThree = ivDividerThree;
        this.ivDividerTwo = ivDividerTwo;
        this.ivInputDelete = ivInputDelete;
        this.llBankNum = llBankNum;
        this.llUserName = llUserName;
        this.navigatorBar = navigatorBar;
        this.rlWithdrawInput = rlWithdrawInput;
        this.selectBackCardTv = selectBackCardTv;
        this.tvBalanceShow = tvBalanceShow;
        this.tvRmbUnit = tvRmbUnit;
        this.tvWithdrawAll = tvWithdrawAll;
        this.tvWithdrawTitle = tvWithdrawTitle;
    }

    public static TocwalletActivityWithdrawBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binds a view already inflated from the withdrawal layout instead of inflating a new one.
        // The layout id lets DataBindingUtil pick the binding class before the cast.
        return (TocwalletActivityWithdrawBinding)bind(bindingComponent, view, R.layout.tocwallet_activity_withdraw);
    }

    public static TocwalletActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads with no component argument pass DataBindingUtil.getDefaultComponent() in its place.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TocwalletActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated tree is added to root immediately; when it is
        // false, root only supplies layout parameters.
        return (TocwalletActivityWithdrawBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_withdraw, root, attachToRoot, bindingComponent);
    }


    public static TocwalletActivityWithdrawBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false, which produces a detached tree whose root view the
        // caller must place into a container.
        return (TocwalletActivityWithdrawBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_activity_withdraw, null, false, bindingComponent);
    }

    public static TocwalletActivityWithdrawBinding inflate(LayoutInflater inflater) {
        // Chains through the two-argument inflate overload above.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TocwalletActivityWithdrawBinding bind(View view) {
        // Delegates to bind(View, DataBindingComponent), so the same layout check and cast apply.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
