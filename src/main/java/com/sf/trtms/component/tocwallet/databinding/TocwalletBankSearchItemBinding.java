/*
 * Gives typed access to the tocwallet_bank_search_item layout and its one named view, tvBankName,
 * and holds the WalletBankInfoBean shown there. Each static inflate and bind overload ends in
 * DataBindingUtil with that layout resource and casts the result to this type. Overloads that take
 * no DataBindingComponent pass the default one. setBank is left to the subclass, which stores the
 * bean in mBank so that getBank can return it.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;

public abstract class TocwalletBankSearchItemBinding extends ViewDataBinding {
   public final TextView tvBankName;
   /**
    * The bean currently bound, read by getBank and by the subclass when it fills tvBankName; null
    * until setBank is called.
    */
   public WalletBankInfoBean mBank;

   public TocwalletBankSearchItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvBankName) {
      super(_bindingComponent, _root, _localFieldCount);
      this.tvBankName = tvBankName;
   }

   public abstract void setBank(WalletBankInfoBean bank);

   public WalletBankInfoBean getBank() {
      return this.mBank;
   }

   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
      // With a null parent and attachToRoot false, no parent layout params are applied, and the
      // caller must add getRoot() to a container itself.
      return (TocwalletBankSearchItemBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_bank_search_item, (ViewGroup)null, false, component);
   }

   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
      return (TocwalletBankSearchItemBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_bank_search_item, root, attachToRoot, component);
   }

   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletBankSearchItemBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletBankSearchItemBinding bind(View view, DataBindingComponent component) {
      // The cast assumes the view was inflated from tocwallet_bank_search_item; a view from
      // another layout cannot produce this binding type.
      return (TocwalletBankSearchItemBinding)bind(component, view, R.layout.tocwallet_bank_search_item);
   }
}
