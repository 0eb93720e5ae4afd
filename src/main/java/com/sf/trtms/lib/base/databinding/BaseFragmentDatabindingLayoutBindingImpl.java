/*
 * Concrete binding built from an inflated view tree. mapBindings collects two views, and the
 * constructor hands them to the base class, tags the root and schedules a first rebind. Change
 * tracking is a single dirty bit, guarded by synchronizing on the binding. executeBindings clears
 * that bit and forwards to the navigator bar's own binding once the stub has been inflated.
 */
package com.sf.trtms.lib.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sf.trtms.lib.base.R;

public class BaseFragmentDatabindingLayoutBindingImpl extends BaseFragmentDatabindingLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the stub's id to slot 1 of the bindings array; slot 0 is the root, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigator_bar_stub, 1);
    }

    public BaseFragmentDatabindingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BaseFragmentDatabindingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        // The root is left with a null tag; setRootTag below attaches this binding to the root
        // view.
        this.baseRoot.setTag(null);
        // Lets the layout inflated from the stub be bound under this binding.
        this.navigatorBarStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 only; hasPendingBindings reports true from here until executeBindings
                // runs.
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
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has been inflated.
        if (navigatorBarStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(navigatorBarStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
