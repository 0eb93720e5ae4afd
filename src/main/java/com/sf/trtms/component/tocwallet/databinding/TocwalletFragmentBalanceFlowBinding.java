/*
 * Gives typed access to the named views of tocwallet_fragment_balance_flow. These are an
 * empty-state layout with an error text, a trade detail layout, a StatusRefreshRecycleView list
 * and a withdraw button. The layout declares no variables, so callers read these fields and update
 * the views themselves. Each static inflate and bind overload ends in DataBindingUtil with that
 * layout resource, using the default DataBindingComponent when none is given.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

public abstract class TocwalletFragmentBalanceFlowBinding extends ViewDataBinding {
   /**
    * Each field is final and set once by the constructor from the views the subclass finds by id.
    */
   public final Button btnWithdrawDeposits;
   public final LinearLayout llNoTradeDetail;
   public final LinearLayout llTradeDetail;
   public final StatusRefreshRecycleView refreshRecycleView;
   public final TextView tvErrorDescription;

   /**
    * _localFieldCount is the number of observable fields the binding watches. The subclass passes
    * 0.
    */
   public TocwalletFragmentBalanceFlowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnWithdrawDeposits, LinearLayout llNoTradeDetail, LinearLayout llTradeDetail, StatusRefreshRecycleView refreshRecycleView, TextView tvErrorDescription) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnWithdrawDeposits = btnWithdrawDeposits;
      this.llNoTradeDetail = llNoTradeDetail;
      this.llTradeDetail = llTradeDetail;
      this.refreshRecycleView = refreshRecycleView;
      this.tvErrorDescription = tvErrorDescription;
   }

   public static TocwalletFragmentBalanceFlowBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
      // The inflated view has no parent and no parent layout params, so the caller must attach
      // getRoot() itself.
      return (TocwalletFragmentBalanceFlowBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_balance_flow, (ViewGroup)null, false, component);
   }

   public static TocwalletFragmentBalanceFlowBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentBalanceFlowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
      // When attachToRoot is true the inflated view is added to root. The returned binding still
      // refers to this layout's own views.
      return (TocwalletFragmentBalanceFlowBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_balance_flow, root, attachToRoot, component);
   }

   public static TocwalletFragmentBalanceFlowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentBalanceFlowBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentBalanceFlowBinding bind(View view, DataBindingComponent component) {
      // The view must come from tocwallet_fragment_balance_flow for the cast to this type to hold.
      return (TocwalletFragmentBalanceFlowBinding)bind(component, view, R.layout.tocwallet_fragment_balance_flow);
   }
}
