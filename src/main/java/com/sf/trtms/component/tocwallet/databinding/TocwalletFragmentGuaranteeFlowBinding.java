/*
 * Gives typed access to the named views of tocwallet_fragment_guarantee_flow. There is an
 * empty-state layout with an error text and a detail layout with a tips text. There is also a
 * StatusRefreshRecycleView list and a select-all row holding a checkbox, a selected-count text and
 * a drawback button. The layout declares no variables, so callers read these fields and update the
 * views directly. Each static inflate and bind overload ends in DataBindingUtil with that layout
 * resource, using the default DataBindingComponent when none is given.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;

public abstract class TocwalletFragmentGuaranteeFlowBinding extends ViewDataBinding {
   /**
    * All nine fields are final and are assigned once, in the constructor.
    */
   public final Button btnDrawbackDeposits;
   public final CheckBox cbSelectAll;
   public final LinearLayout llNoGuaranteeDetail;
   public final LinearLayout llSelectAll;
   public final LinearLayout llTradeDetail;
   public final StatusRefreshRecycleView refreshRecycleView;
   public final TextView tvErrorDescription;
   public final TextView tvSelectedCount;
   public final TextView tvTips;

   /**
    * The view parameters follow the alphabetical field order, not the layout order. Three
    * LinearLayouts and three TextViews share types, so swapped arguments still compile but point
    * fields at the wrong views.
    */
   public TocwalletFragmentGuaranteeFlowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnDrawbackDeposits, CheckBox cbSelectAll, LinearLayout llNoGuaranteeDetail, LinearLayout llSelectAll, LinearLayout llTradeDetail, StatusRefreshRecycleView refreshRecycleView, TextView tvErrorDescription, TextView tvSelectedCount, TextView tvTips) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnDrawbackDeposits = btnDrawbackDeposits;
      this.cbSelectAll = cbSelectAll;
      this.llNoGuaranteeDetail = llNoGuaranteeDetail;
      this.llSelectAll = llSelectAll;
      this.llTradeDetail = llTradeDetail;
      this.refreshRecycleView = refreshRecycleView;
      this.tvErrorDescription = tvErrorDescription;
      this.tvSelectedCount = tvSelectedCount;
      this.tvTips = tvTips;
   }

   public static TocwalletFragmentGuaranteeFlowBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
      // A null parent with attachToRoot false returns a detached view with no parent layout
      // params.
      return (TocwalletFragmentGuaranteeFlowBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_guarantee_flow, (ViewGroup)null, false, component);
   }

   public static TocwalletFragmentGuaranteeFlowBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentGuaranteeFlowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
      // With attachToRoot true the view is added to root; the binding still refers to this
      // layout's own views.
      return (TocwalletFragmentGuaranteeFlowBinding)DataBindingUtil.inflate(inflater, R.layout.tocwallet_fragment_guarantee_flow, root, attachToRoot, component);
   }

   public static TocwalletFragmentGuaranteeFlowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentGuaranteeFlowBinding bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   public static TocwalletFragmentGuaranteeFlowBinding bind(View view, DataBindingComponent component) {
      // The view must have been inflated from tocwallet_fragment_guarantee_flow for this cast to
      // hold.
      return (TocwalletFragmentGuaranteeFlowBinding)bind(component, view, R.layout.tocwallet_fragment_guarantee_flow);
   }
}
