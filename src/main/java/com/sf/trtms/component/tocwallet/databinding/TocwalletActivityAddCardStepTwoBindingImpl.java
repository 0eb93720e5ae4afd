/*
 * Connects the second add-card layout's views to the binding. The constructor gathers the inflated
 * tree into an array indexed by the ids below, hands the views to the superclass, tags the root
 * and marks itself dirty. All binding state is one dirty-flag word guarded by the instance lock:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Has no variables or expressions, so executeBindings only clears the dirty flags.
 */
public class TocwalletActivityAddCardStepTwoBindingImpl extends TocwalletActivityAddCardStepTwoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so ids start at 1, and the array size passed below is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigator_bar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_id_num, 3);
        sViewsWithIds.put(R.id.tv_card, 4);
        sViewsWithIds.put(R.id.tv_open_bank, 5);
        sViewsWithIds.put(R.id.et_phone, 6);
        sViewsWithIds.put(R.id.iv_visible, 7);
        sViewsWithIds.put(R.id.et_verify, 8);
        sViewsWithIds.put(R.id.tv_verify_get, 9);
        sViewsWithIds.put(R.id.btn_add, 10);
    }

    public TocwalletActivityAddCardStepTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TocwalletActivityAddCardStepTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, not in slot order, so each cast
        // index must match that id's slot above. For example, R.id.btn_add sits in slot 10, which
        // is why bindings[10] is passed first as a Button.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (LinearLayout) bindings[0]
            , (EditText) bindings[6]
            , (EditText) bindings[8]
            , (ImageView) bindings[7]
            , (NavigatorBar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            );
        // The root reaches the superclass as content, so its tag is cleared through that field
        // once mapBindings has used it. setRootTag then links the root view back to this binding.
        this.content.setTag(null);
        setRootTag(root);
        // Starts with one pending rebind, so hasPendingBindings reports true until the first
        // executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and true is returned for
        // whichever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the flags, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
