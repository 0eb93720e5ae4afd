/*
 * Binds the bank-selection screen's layout to TocwalletActivitySelectBankBinding by finding its
 * views and handing them to the parent constructor. The layout declares no variables, so the
 * binding only tracks a dirty flag. The public constructor runs mapBindings over the root with the
 * id table, and the private constructor casts the resulting slots into the parent's fields.
 * invalidateAll then schedules one rebind, which executeBindings answers by clearing the flag.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;

public class TocwalletActivitySelectBankBindingImpl extends TocwalletActivitySelectBankBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.navigator_bar, 1);
        sViewsWithIds.put(R.id.rl_search_background, 2);
        sViewsWithIds.put(R.id.ll_search_box, 3);
        sViewsWithIds.put(R.id.iv_icon_search, 4);
        sViewsWithIds.put(R.id.et_bank_name, 5);
        sViewsWithIds.put(R.id.iv_clear_search, 6);
        sViewsWithIds.put(R.id.refresh_recycle_view, 7);
    }
    private final android.widget.LinearLayout mboundView0;

    public TocwalletActivitySelectBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has eight slots: slot 0 is the root LinearLayout and slots 1 to 7 come from
        // the id table. A mapped id that is missing from the inflated tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TocwalletActivitySelectBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order, so each cast index must match
        // sViewsWithIds. For example, et_bank_name maps to 5, so bindings[5] becomes the EditText.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.sf.trtms.lib.widget.NavigatorBar) bindings[1]
            , (com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
