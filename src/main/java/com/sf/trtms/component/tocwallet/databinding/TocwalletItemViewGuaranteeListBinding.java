/*
 * Abstract binding for the guarantee-list row layout. It exposes a selection checkbox, the detail
 * container and six text views as public final fields and keeps the bound entry in mGuarantee.
 * Subclasses implement setGuarantee to store the bean and schedule a rebind, and getGuarantee
 * returns it. The static bind and inflate helpers go through DataBindingUtil for the
 * tocwallet_item_view_guarantee_list layout and cast the result to this type; the overloads
 * without a component use the default one.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeListBean;

public abstract class TocwalletItemViewGuaranteeListBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbSelectOne;
    @NonNull
    public final LinearLayout llGuaranteeDetail;
    @NonNull
    public final TextView tvGuaranteeMoney;
    @NonNull
    public final TextView tvGuaranteePayment;
    @NonNull
    public final TextView tvTradeStatus;
    @NonNull
    public final TextView tvTradeTime;
    @NonNull
    public final TextView tvTradeType;
    @NonNull
    public final TextView tvTradeUndone;
    /**
     * Written by setGuarantee; null until a bean is set, which leaves the bound views empty.
     */
    public WalletGuaranteeListBean mGuarantee;

    /**
     * The views are passed in the parameter order that the subclass reads from its bindings array;
     * _localFieldCount tells ViewDataBinding how many observable fields to track.
     */
    public TocwalletItemViewGuaranteeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                    CheckBox cbSelectOne, LinearLayout llGuaranteeDetail, TextView tvGuaranteeMoney,
                                                    TextView tvGuaranteePayment, TextView tvTradeStatus, TextView tvTradeTime, TextView tvTradeType,
                                                    TextView tvTradeUndone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelectOne = cbSelectOne;
        this.llGuaranteeDetail = llGuaranteeDetail;
        this.tvGuaranteeMoney = tvGuaranteeMoney;
        this.tvGuaranteePayment = tvGuaranteePayment;
        this.tvTradeStatus = tvTradeStatus;
        this.tvTradeTime = tvTradeTime;
        this.tvTradeType = tvTradeType;
        this.tvTradeUndone = tvTradeUndone;
    }

    /**
     * This uses the component returned by DataBindingUtil.getDefaultComponent(). The view must be the root of the guarantee-list
     * layout, because the result is cast to this type.
     */
    public static TocwalletItemViewGuaranteeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates with the default component; attachToRoot decides whether the row is added to root.
     */
    public static TocwalletItemViewGuaranteeListBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the bean and request a rebind rather than updating the views at once.
     */
    public abstract void setGuarantee(@Nullable WalletGuaranteeListBean guarantee);

    @Nullable
    public WalletGuaranteeListBean getGuarantee() {
        return mGuarantee;
    }

    public static TocwalletItemViewGuaranteeListBinding bind(@NonNull View view,
                                                             @Nullable DataBindingComponent component) {
        // The layout id selects the generated binding; a view from another layout fails the cast.
        return (TocwalletItemViewGuaranteeListBinding)bind(component, view, R.layout.tocwallet_item_view_guarantee_list);
    }

    public static TocwalletItemViewGuaranteeListBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root supplies layout params even when attachToRoot is false.
        return (TocwalletItemViewGuaranteeListBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_view_guarantee_list, root, attachToRoot, component);
    }

    public static TocwalletItemViewGuaranteeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TocwalletItemViewGuaranteeListBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable DataBindingComponent component) {
        // Inflates a detached row with no parent layout params.
        return (TocwalletItemViewGuaranteeListBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_item_view_guarantee_list, null, false, component);
    }
}
