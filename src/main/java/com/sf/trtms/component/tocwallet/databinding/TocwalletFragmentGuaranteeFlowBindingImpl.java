/*
 * Binds the guarantee flow layout, a root RelativeLayout with nine named views and no data
 * expressions. The id table tells mapBindings which slot each view goes in, and the constructor
 * casts the slots into the parent's fields. One dirty bit is set by invalidateAll and cleared by
 * executeBindings, and the rebind pass touches no view.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

public class TocwalletFragmentGuaranteeFlowBindingImpl extends TocwalletFragmentGuaranteeFlowBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps the nine view ids to slots 1 to 9. Slot 0 is left for the root.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final RelativeLayout mboundView0;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.ll_no_guarantee_detail, 1);
      sViewsWithIds.put(R.id.tv_error_description, 2);
      sViewsWithIds.put(R.id.ll_trade_detail, 3);
      sViewsWithIds.put(R.id.tv_tips, 4);
      sViewsWithIds.put(R.id.refresh_recycle_view, 5);
      sViewsWithIds.put(R.id.ll_select_all, 6);
      sViewsWithIds.put(R.id.cb_select_all, 7);
      sViewsWithIds.put(R.id.tv_selected_count, 8);
      sViewsWithIds.put(R.id.btn_drawback_deposits, 9);
   }

   public TocwalletFragmentGuaranteeFlowBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Ten slots: the root at 0 plus the nine ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   private TocwalletFragmentGuaranteeFlowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // For example, cbSelectAll comes from slot 7 and tvTips from slot 4. The three LinearLayouts
      // come from slots 1, 6 and 3 and go to llNoGuaranteeDetail, llSelectAll and llTradeDetail.
      super(bindingComponent, root, 0, (Button)bindings[9], (CheckBox)bindings[7], (LinearLayout)bindings[1], (LinearLayout)bindings[6], (LinearLayout)bindings[3], (StatusRefreshRecycleView)bindings[5], (TextView)bindings[2], (TextView)bindings[8], (TextView)bindings[4]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (RelativeLayout)bindings[0];
      // The root's tag is cleared once it is held; setRootTag then links the root to this binding.
      this.mboundView0.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         // Bit 1 is the only flag this binding uses, so invalidateAll and the constructor both
         // leave it set.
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
      // Every variable id is reported as set; the value is not kept.
      return true;
   }

   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public void executeBindings() {
      // Only clears the pending bit; there are no expressions to evaluate.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
