/*
 * Fills the bank search item, a root LinearLayout holding tvBankName, from the bound
 * WalletBankInfoBean. setBank stores the bean, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object's lock and writes bank.bankName
 * into the TextView. mDirtyFlags is the state shared between setters on any thread and the rebind
 * pass.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;

public class TocwalletBankSearchItemBindingImpl extends TocwalletBankSearchItemBinding {
   /**
    * Both tables are null, so mapBindings finds views only by their binding tags, not by view ids.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   private final LinearLayout mboundView0;
   /**
    * Bit 1 marks the bank variable as changed and bit 2 marks a full invalidation; executeBindings
    * tests either with the mask 3.
    */
   private long mDirtyFlags;

   public TocwalletBankSearchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Two slots are filled: index 0 is the root LinearLayout and index 1 is tvBankName.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
   }

   private TocwalletBankSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TextView)bindings[1]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (LinearLayout)bindings[0];
      // Clears the tags that marked these views for mapping, now that the references are held in
      // fields.
      this.mboundView0.setTag((Object)null);
      this.tvBankName.setTag((Object)null);
      this.setRootTag(root);
      // Replaces the initial -1 with 2, so the first executeBindings passes the mask 3 and sets
      // the text even if no bank was ever set.
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Only BR.bank belongs to this layout; any other id returns false and leaves the binding
      // unchanged.
      if (BR.bank == variableId) {
         // Throws ClassCastException if the value is not a WalletBankInfoBean; null is accepted.
         this.setBank((WalletBankInfoBean)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setBank(WalletBankInfoBean Bank) {
      this.mBank = Bank;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      // Observers of the binding hear of the change before the rebind is scheduled.
      this.notifyPropertyChanged(BR.bank);
      super.requestRebind();
   }

   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The layout watches no observable fields (count 0), so no field change ever triggers a
      // rebind.
      return false;
   }

   public void executeBindings() {
      long dirtyFlags;
      // Copying and clearing under the lock means a setBank that runs during this pass sets a
      // fresh bit and is not lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      WalletBankInfoBean bank = this.mBank;
      String bankBankName = null;
      // For example, setBank(null) leaves dirtyFlags at 1, and 1 & 3 is non-zero, but bankBankName
      // stays null, so the label is cleared.
      if ((dirtyFlags & 3L) != 0L && bank != null) {
         bankBankName = bank.bankName;
      }

      if ((dirtyFlags & 3L) != 0L) {
         TextViewBindingAdapter.setText(this.tvBankName, bankBankName);
      }

   }
}
