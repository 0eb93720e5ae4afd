/*
 * Binds the balance flow layout, which has no data expressions. The five named views are found
 * through the id table and handed to the parent, and the root RelativeLayout is kept here. Dirty
 * tracking uses one bit, which invalidateAll sets and executeBindings clears. A rebind pass
 * therefore resets state and never writes to a view.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

public class TocwalletFragmentBalanceFlowBindingImpl extends TocwalletFragmentBalanceFlowBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps each view id to the slot that mapBindings fills in the bindings array. Slots 1 to 5
    * match the casts in the constructor.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final RelativeLayout mboundView0;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.ll_no_trade_detail, 1);
      sViewsWithIds.put(R.id.tv_error_description, 2);
      sViewsWithIds.put(R.id.ll_trade_detail, 3);
      sViewsWithIds.put(R.id.refresh_recycle_view, 4);
      sViewsWithIds.put(R.id.btn_withdraw_deposits, 5);
   }

   public TocwalletFragmentBalanceFlowBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Six slots: the root at 0 and the five ids at 1 to 5.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private TocwalletFragmentBalanceFlowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the parent's parameter order, not slot order. For example,
      // btnWithdrawDeposits comes from slot 5 and llNoTradeDetail from slot 1.
      super(bindingComponent, root, 0, (Button)bindings[5], (LinearLayout)bindings[1], (LinearLayout)bindings[3], (StatusRefreshRecycleView)bindings[4], (TextView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (RelativeLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      // Links the root view to this binding, so a later bind on that view can find this instance.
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
      // Every variable id is reported as set; the value is not stored anywhere.
      return true;
   }

   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public void executeBindings() {
      // Only clears the pending bit, so hasPendingBindings returns false until invalidateAll runs
      // again.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
