/*
 * Concrete binding for the redemption layout. The public constructor has mapBindings walk the root
 * and fill a ten-slot array: slot 0 is the root LinearLayout, and slots 1 to 9 are the ids listed
 * in sViewsWithIds. The private constructor casts those slots into the parent's view fields. There
 * are no variables, so the dirty flag alone tracks whether a rebind is pending.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

/**
 * Has no variables or expressions, so executeBindings only clears the dirty flags.
 */
public class TocwalletActivityRedemptionBindingImpl extends TocwalletActivityRedemptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the array from mapBindings, and the private constructor reads
        // the same numbers; for example, R.id.cb_select_all goes to slot 7 and is cast to CheckBox
        // there. Adding an id means adding a slot here, raising the 10 below and passing the view
        // in the constructor.
        sViewsWithIds.put(R.id.navigator_bar, 1);
        sViewsWithIds.put(R.id.tv_tips, 2);
        sViewsWithIds.put(R.id.ll_trade_detail, 3);
        sViewsWithIds.put(R.id.refresh_recycle_view, 4);
        sViewsWithIds.put(R.id.ll_no_guarantee_detail, 5);
        sViewsWithIds.put(R.id.ll_select_all, 6);
        sViewsWithIds.put(R.id.cb_select_all, 7);
        sViewsWithIds.put(R.id.tv_selected_count, 8);
        sViewsWithIds.put(R.id.btn_drawback_deposits, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public TocwalletActivityRedemptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root in slot 0 plus the nine views with ids in slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TocwalletActivityRedemptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot 9 (btn_drawback_deposits) comes
        // first and slot 2 (tv_tips) comes last.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (CheckBox) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (NavigatorBar) bindings[1]
            , (StatusRefreshRecycleView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root tag is cleared here; setRootTag then stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag bit 0 and schedules the first bind, which only clears it.
        invalidateAll();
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
            // Any set bit means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this returns false for every change and none triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
