/*
 * Binds the frozen balance layout, a root FrameLayout around a single StatusRefreshRecycleView,
 * with no data expressions. The constructor finds the list through the id table and passes it to
 * the parent. One dirty bit is set by invalidateAll and cleared by executeBindings, and the rebind
 * pass writes nothing to the views.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

public class TocwalletFragmentFrozenBalanceBindingImpl extends TocwalletFragmentFrozenBalanceBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * One entry maps srrv_frozen_balance_detail to slot 1 of the bindings array.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final FrameLayout mboundView0;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.srrv_frozen_balance_detail, 1);
   }

   public TocwalletFragmentFrozenBalanceBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Two slots: the root FrameLayout at 0 and the list at 1.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
   }

   private TocwalletFragmentFrozenBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (StatusRefreshRecycleView)bindings[1]);
      // The constructor starts with every bit set; invalidateAll then narrows this to bit 1 and
      // schedules the first pass.
      this.mDirtyFlags = -1L;
      this.mboundView0 = (FrameLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   public boolean setVariable(int variableId, Object variable) {
      // Every variable id is reported as set; the value is discarded.
      return true;
   }

   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public void executeBindings() {
      // Only clears the pending bit.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
