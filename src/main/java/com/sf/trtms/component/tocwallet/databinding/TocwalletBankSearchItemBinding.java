package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import b.k.d_2;
import b.k.e_2;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;

/**
 * Binding for the tocwallet_bank_search_item row. Subclasses implement setBank and keep mBank as
 * the value that getBank returns.
 */
public abstract class TocwalletBankSearchItemBinding extends ViewDataBinding {
   public final TextView tvBankName;
   public WalletBankInfoBean mBank;

   public TocwalletBankSearchItemBinding(d_2 _bindingComponent, View _root, int _localFieldCount, TextView tvBankName) {
      super(_bindingComponent, _root, _localFieldCount);
      this.tvBankName = tvBankName;
   }

   /**
    * Implementations accept null, so getBank may return null.
    */
   public abstract void setBank(WalletBankInfoBean bank);

   public WalletBankInfoBean getBank() {
      return this.mBank;
   }

   /**
    * A null parent with attachToRoot false returns the row unattached, for a list adapter or
    * caller to place.
    */
   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater, d_2 component) {
      return (TocwalletBankSearchItemBinding)e_2.i(inflater, R.layout.tocwallet_bank_search_item, (ViewGroup)null, false, component);
   }

   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, e_2.g());
   }

   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, d_2 component) {
      return (TocwalletBankSearchItemBinding)e_2.i(inflater, R.layout.tocwallet_bank_search_item, root, attachToRoot, component);
   }

   public static TocwalletBankSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, e_2.g());
   }

   public static TocwalletBankSearchItemBinding bind(View view) {
      return bind(view, e_2.g());
   }

   /**
    * The cast assumes the view was inflated from tocwallet_bank_search_item.
    */
   public static TocwalletBankSearchItemBinding bind(View view, d_2 component) {
      return (TocwalletBankSearchItemBinding)bind(component, view, R.layout.tocwallet_bank_search_item);
   }
}
