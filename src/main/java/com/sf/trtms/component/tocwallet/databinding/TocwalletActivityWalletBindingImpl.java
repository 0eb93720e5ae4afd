/*
 * Supplies the wallet screen's binding by finding twenty views of the layout through an id-to-slot
 * table and passing them to TocwalletActivityWalletBinding. The layout declares no variables or
 * expressions, so the dirty-flag methods only mark and clear a single pending rebind. The
 * constructor calls invalidateAll, requestRebind schedules executeBindings, and executeBindings
 * resets the flag to zero.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;

public class TocwalletActivityWalletBindingImpl extends TocwalletActivityWalletBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.navigator_bar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.topTipView, 3);
        sViewsWithIds.put(R.id.topInfo, 4);
        sViewsWithIds.put(R.id.totalAmountTitle, 5);
        sViewsWithIds.put(R.id.totalAmountTv, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.freightTitle, 8);
        sViewsWithIds.put(R.id.guaranteeTitle, 9);
        sViewsWithIds.put(R.id.oilCardTitle, 10);
        sViewsWithIds.put(R.id.freightTv, 11);
        sViewsWithIds.put(R.id.guaranteeTv, 12);
        sViewsWithIds.put(R.id.oilCardTv, 13);
        sViewsWithIds.put(R.id.pendingAccountBorder, 14);
        sViewsWithIds.put(R.id.pendingIncomeIcon, 15);
        sViewsWithIds.put(R.id.pendingAccountTv, 16);
        sViewsWithIds.put(R.id.monthlyIncomeBorder, 17);
        sViewsWithIds.put(R.id.monthlyIncomeIcon, 18);
        sViewsWithIds.put(R.id.currentMonthTv, 19);
        sViewsWithIds.put(R.id.monthlyIncomeTv, 20);
    }
    private final android.widget.LinearLayout mboundView0;

    public TocwalletActivityWalletBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is one slot for the root plus the twenty ids in the table. This count must stay
        // larger than the highest index in sViewsWithIds, or that index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TocwalletActivityWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, which is alphabetical by field, so the
        // indexes jump around: currentMonthTv comes first but lives in slot 19.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (com.sf.trtms.lib.widget.NavigatorBar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (com.sf.trtms.component.tocwallet.widget.RefreshLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root takes slot 0 without a table entry. Its tag is cleared here, and setRootTag
        // then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // No variables exist for this layout, so any id is accepted, the value is discarded,
            // and true is returned.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
