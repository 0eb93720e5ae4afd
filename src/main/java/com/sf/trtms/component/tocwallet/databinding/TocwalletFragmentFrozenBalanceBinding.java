/*
 * Gives typed access to tocwallet_fragment_frozen_balance, whose one named view is
 * srrvFrozenBalanceDetail, a StatusRefreshRecycleView. The layout declares no variables, so
 * callers drive the list through this field. Each static inflate and bind overload ends in
 * DataBindingUtil with that layout resource and casts the result. Overloads that take no
 * DataBindingComponent pass the default one.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

public abstract class TocwalletFragmentFrozenBalanceBinding extends ViewDataBinding {
   /**
    * Final, and set once by the constructor from the view the subclass finds by id.
    */
   public final StatusRefreshRecycleView srrvFrozenBalanceDetail;

   /**
    * The subclass passes 0 for _localFieldCount because no observable fields are watched.
    */
   public TocwalletFragmentFrozenBalanceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, StatusRefreshRecycleView srrvFrozenBalanceDetail) {
      super(_bindingComponent, _root, _localFieldCount);
      this.srrvFrozenBalanceDetail = srrvFrozenBalanceDetail;
   }

   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
      // The view is inflated without a parent, so layout params from a container are not applied
      // until the caller adds it.
      return (TocwalletFragmentFrozenBalanceBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_frozen_balance, (ViewGroup)null, false, component);
   }

   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
      // With attachToRoot true the inflated view is added to root; otherwise root only supplies
      // layout params.
      return (TocwalletFragmentFrozenBalanceBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_frozen_balance, root, attachToRoot, component);
   }

   public static TocwalletFragmentFrozenBalanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentFrozenBalanceBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentFrozenBalanceBinding bind(View view, DataBindingComponent component) {
      // The cast holds only for views inflated from tocwallet_fragment_frozen_balance.
      return (TocwalletFragmentFrozenBalanceBinding)bind(component, view, R.layout.tocwallet_fragment_frozen_balance);
   }
}
