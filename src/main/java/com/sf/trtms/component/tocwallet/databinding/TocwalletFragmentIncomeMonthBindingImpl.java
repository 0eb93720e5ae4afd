/*
 * Concrete binding for the monthly income layout, built in two steps. The public constructor has
 * mapBindings walk the inflated view tree into a 13-slot array: slot 0 holds the root
 * LinearLayout, and slots 1 to 12 hold the views whose ids are registered in sViewsWithIds. The
 * private constructor then casts each slot and hands the views to the superclass. No variables are
 * bound, so mDirtyFlags only records whether a rebind is pending: invalidateAll sets it,
 * hasPendingBindings tests it, and executeBindings clears it.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;

public class TocwalletFragmentIncomeMonthBindingImpl extends TocwalletFragmentIncomeMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so the
        // indices run from 1 to 12, and the size passed to mapBindings must be one more than the
        // highest index, which is 13.
        sViewsWithIds.put(R.id.year_month_switch, 1);
        sViewsWithIds.put(R.id.current_date, 2);
        sViewsWithIds.put(R.id.income_title, 3);
        sViewsWithIds.put(R.id.income, 4);
        sViewsWithIds.put(R.id.month_chart, 5);
        sViewsWithIds.put(R.id.month_pic, 6);
        sViewsWithIds.put(R.id.month_tag_pic, 7);
        sViewsWithIds.put(R.id.money, 8);
        sViewsWithIds.put(R.id.percent_layout, 9);
        sViewsWithIds.put(R.id.income_status, 10);
        sViewsWithIds.put(R.id.income_percent, 11);
        sViewsWithIds.put(R.id.income_list, 12);
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * mapBindings has to fill the array before any view can be cast, so the public constructor
     * computes it and passes it into the private one.
     */
    public TocwalletFragmentIncomeMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TocwalletFragmentIncomeMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 2
        // (current_date) comes first and slot 1 (year_month_switch) comes last. The 0 is the count
        // of observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.sf.trtms.lib.widget.refreshview.RefreshRecycleView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.sf.trtms.component.tocwallet.widget.income.IncomeMonthLineChart) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.sf.trtms.component.tocwallet.widget.YearMonthSwitchView) bindings[1]
            );
        // The root has no entry in sViewsWithIds, so it always lands in slot 0. Its tag is
        // cleared, and setRootTag then associates the root view with this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Raises the dirty flag so that the first rebind schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment loses nothing here, because bit 0x1 is the only flag this binding
        // defines.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, yet this reports true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so this never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags under the lock, because no values need to be pushed to views.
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
