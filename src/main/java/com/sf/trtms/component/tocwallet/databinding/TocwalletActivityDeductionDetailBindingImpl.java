/*
 * Connects the deduction detail layout's views to the binding. The constructor fills a
 * fourteen-slot array from the tree, hands thirteen views to the superclass, keeps the root in a
 * private field, tags it and requests a rebind. The dirty-flag word is the only state; it is
 * changed under the instance lock, and the layout has no expressions to run when it rebinds.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Has no variables or expressions, so executeBindings only clears the dirty flags.
 */
public class TocwalletActivityDeductionDetailBindingImpl extends TocwalletActivityDeductionDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the thirteen ids take slots 1 to 13, and mapBindings below gets
        // an array size of 14.
        sViewsWithIds.put(R.id.navigator_bar, 1);
        sViewsWithIds.put(R.id.top_title_tv, 2);
        sViewsWithIds.put(R.id.undeducted_amount_tv, 3);
        sViewsWithIds.put(R.id.undeducted_amount_above_zero_group, 4);
        sViewsWithIds.put(R.id.deductible_amount_tv, 5);
        sViewsWithIds.put(R.id.deducted_amount_tv, 6);
        sViewsWithIds.put(R.id.deduction_tip_tv, 7);
        sViewsWithIds.put(R.id.leasing_company_tv, 8);
        sViewsWithIds.put(R.id.contract_number_tv, 9);
        sViewsWithIds.put(R.id.current_lease_tv, 10);
        sViewsWithIds.put(R.id.lease_month_tv, 11);
        sViewsWithIds.put(R.id.payment_date_tv, 12);
        sViewsWithIds.put(R.id.order_number_tv, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public TocwalletActivityDeductionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TocwalletActivityDeductionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, so indexes jump around.
        // For example, contract_number_tv is in slot 9 and goes first, and current_lease_tv is in
        // slot 10 and goes second.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (NavigatorBar) bindings[1]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (Group) bindings[4]
            , (TextView) bindings[3]
            );
        // The root is not listed in sViewsWithIds, so it comes from slot 0 and is kept here.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings matched the root by, then links the root view back to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag covers the whole binding, so setting 0x1 marks everything for
                // rebinding.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so nothing is stored, yet true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no field change is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind here, which makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
