/*
 * Builds the withdrawal screen's binding by mapping seventeen ids of the layout to array slots,
 * collecting the views with mapBindings and casting them into TocwalletActivityWithdrawBinding's
 * fields. No variables are declared, so the lifecycle is a single dirty flag. invalidateAll sets
 * it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is still set.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;

public class TocwalletActivityWithdrawBindingImpl extends TocwalletActivityWithdrawBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        // Indexes start at 1 because slot 0 belongs to the root LinearLayout. Each index must be
        // unique and below the 18 passed to mapBindings.
        sViewsWithIds.put(R.id.navigator_bar, 1);
        sViewsWithIds.put(R.id.ll_user_name, 2);
        sViewsWithIds.put(R.id.et_account_name, 3);
        sViewsWithIds.put(R.id.iv_divider_one, 4);
        sViewsWithIds.put(R.id.ll_bank_num, 5);
        sViewsWithIds.put(R.id.selectBackCardTv, 6);
        sViewsWithIds.put(R.id.iv_divider_two, 7);
        sViewsWithIds.put(R.id.iv_divider_three, 8);
        sViewsWithIds.put(R.id.rl_withdraw_input, 9);
        sViewsWithIds.put(R.id.tv_withdraw_title, 10);
        sViewsWithIds.put(R.id.tv_rmb_unit, 11);
        sViewsWithIds.put(R.id.et_withdraw_deposit_money, 12);
        sViewsWithIds.put(R.id.iv_input_delete, 13);
        sViewsWithIds.put(R.id.iv_divider_four, 14);
        sViewsWithIds.put(R.id.tv_balance_show, 15);
        sViewsWithIds.put(R.id.tv_withdraw_all, 16);
        sViewsWithIds.put(R.id.btn_withdraw_deposits, 17);
    }
    private final android.widget.LinearLayout mboundView0;

    public TocwalletActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TocwalletActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical field order, not slot order:
        // btnWithdrawDeposits is first yet comes from slot 17, the last entry in the table.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.sf.trtms.lib.widget.NavigatorBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the field's all-ones start value with 1, so a rebind is pending
        // right after construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock the other methods use to write it, so the
            // answer reflects the latest invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Any variable id is accepted and true is returned, though nothing is stored or bound.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
