package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import b.k.d_2;
import b.k.e_2;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

/**
 * Exposes only the frozen-balance detail list. The layout has no binding variables.
 */
public abstract class TocwalletFragmentFrozenBalanceBinding extends ViewDataBinding {
   public final StatusRefreshRecycleView srrvFrozenBalanceDetail;

   public TocwalletFragmentFrozenBalanceBinding(d_2 _bindingComponent, View _root, int _localFieldCount, StatusRefreshRecycleView srrvFrozenBalanceDetail) {
      super(_bindingComponent, _root, _localFieldCount);
      this.srrvFrozenBalanceDetail = srrvFrozenBalanceDetail;
   }

   /**
    * A null parent with attachToRoot false returns the root unattached.
    */
   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater, d_2 component) {
      return (TocwalletFragmentFrozenBalanceBinding)e_2.i(inflater, R.layout.tocwallet_fragment_frozen_balance, (ViewGroup)null, false, component);
   }

   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, e_2.g());
   }

   /**
    * The root and attachToRoot values are passed straight through with the same layout id.
    */
   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, d_2 component) {
      return (TocwalletFragmentFrozenBalanceBinding)e_2.i(inflater, R.layout.tocwallet_fragment_frozen_balance, root, attachToRoot, component);
   }

   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, e_2.g());
   }

   public static TocwalletFragmentFrozenBalanceBinding bind(View view) {
      return bind(view, e_2.g());
   }

   /**
    * The cast assumes the view comes from tocwallet_fragment_frozen_balance.
    */
   public static TocwalletFragmentFrozenBalanceBinding bind(View view, d_2 component) {
      return (TocwalletFragmentFrozenBalanceBinding)bind(component, view, R.layout.tocwallet_fragment_frozen_balance);
   }
}
