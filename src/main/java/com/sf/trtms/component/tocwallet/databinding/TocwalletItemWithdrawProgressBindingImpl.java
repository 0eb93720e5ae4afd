/*
 * Holds the concrete binding for the withdraw-progress item. It locates the root RelativeLayout
 * and six child views by id and passes them to the parent constructor. It also keeps a dirty-flag
 * word that decides whether bindings are pending. executeBindings only clears those flags and
 * writes nothing to the views, and storing the bean neither updates a view nor schedules a rebind.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.TocWalletWithdrawProgressBean;

public class TocwalletItemWithdrawProgressBindingImpl extends TocwalletItemWithdrawProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so six ids give
        // seven slots, which matches the 7 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 1);
        sViewsWithIds.put(R.id.tv_logo, 2);
        sViewsWithIds.put(R.id.view_bottom, 3);
        sViewsWithIds.put(R.id.tv_operate_type, 4);
        sViewsWithIds.put(R.id.tv_operate_time, 5);
        sViewsWithIds.put(R.id.tv_describe, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TocwalletItemWithdrawProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a seven-element array using the
        // id-to-slot table; there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TocwalletItemWithdrawProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unpacks the slots by the table: 6 is tv_describe, 2 is tv_logo, 5 is tv_operate_time, 4
        // is tv_operate_type, 3 is view_bottom and 1 is view_top. It passes zero observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's own tag first, then tags the root with this binding so a later bind on
        // the same view can find it.
        setRootTag(root);
        // Replaces the all-ones starting flags and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the withdrawProgress variable id. A value of another type passed
        // with that id fails the cast with a ClassCastException.
        if (BR.withdrawProgress == variableId) {
            setWithdrawProgress((TocWalletWithdrawProgressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWithdrawProgress(@Nullable TocWalletWithdrawProgressBean WithdrawProgress) {
        this.mWithdrawProgress = WithdrawProgress;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending state; no value is copied into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
