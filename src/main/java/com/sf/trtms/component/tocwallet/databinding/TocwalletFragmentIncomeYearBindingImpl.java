/*
 * Concrete binding for the yearly income layout, following the same steps as the monthly one but
 * with six id-bearing views. mapBindings fills a 7-slot array, with slot 0 the root LinearLayout
 * and slots 1 to 6 taken from sViewsWithIds. The private constructor casts the slots and passes
 * them to the superclass. With no bound variables, mDirtyFlags only tracks a pending rebind:
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it.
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

public class TocwalletFragmentIncomeYearBindingImpl extends TocwalletFragmentIncomeYearBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 1 to 6 and slot 0 is the root, so the array size given to mapBindings is
        // 7.
        sViewsWithIds.put(R.id.year_month_switch, 1);
        sViewsWithIds.put(R.id.current_date, 2);
        sViewsWithIds.put(R.id.income_title, 3);
        sViewsWithIds.put(R.id.income, 4);
        sViewsWithIds.put(R.id.year_chart, 5);
        sViewsWithIds.put(R.id.income_list, 6);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public TocwalletFragmentIncomeYearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor so that all views are found in one walk
        // of the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TocwalletFragmentIncomeYearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order. For example, incomeList
        // comes from slot 6 but is the third view argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.sf.trtms.component.tocwallet.widget.income.IncomeYearLineChart) bindings[5]
            , (com.sf.trtms.component.tocwallet.widget.YearMonthSwitchView) bindings[1]
            );
        // The root has no registered id, so mapBindings puts it in slot 0. Its tag is cleared
        // before setRootTag links the root to this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first rebind is queued from here, so hasPendingBindings is true immediately after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so overwriting the flags rather than OR-ing them drops
                // nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, but every id is still reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executeBindings only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
