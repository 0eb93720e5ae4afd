/*
 * Provides the data binding mapper for a module that has no binding layouts of its own. Its tag
 * table and layout-id map are empty, so getDataBinder always returns null and getLayoutId returns
 * 0. Real bindings come from the mappers that collectDependencies lists. The one filled table maps
 * binding variable ids to their names.
 */
package com.solrodor.ferryman;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty, so get returns 0 for every layout id and neither tag check can throw.
   */
  public static final SparseIntArray tagRequiredFlags = new SparseIntArray(0);
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
      // Throws only when a layout is flagged and its root view has no tag.
      if (tagRequiredFlags.get(layoutId) > 0) {
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
      }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
      // A null or empty array returns before views[0] is read.
      if(views == null || views.length == 0) {
          return null;
      }
      if (tagRequiredFlags.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
      }
      return null;
  }
  @Override
  public int getLayoutId(String tag) {
      if (tag == null) {
          return 0;
      }
      // Any unknown tag maps to 0, the same as a null tag.
      Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
      return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 8; for example, id 4 gives "item".
    String localVal = BrIdNames.brIdStrings.get(localId);
    return localVal;
  }

    @Override
    public List<DataBinderMapper> collectDependencies() {
      // Capacity 6 matches the six dependency mappers added below.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.sf.tbp.lib.slbase.DataBinderMapperImpl());
      result.add(new com.sf.trtms.component.tocwallet.DataBinderMapperImpl());
      result.add(new com.sf.trtms.lib.base.DataBinderMapperImpl());
      result.add(new com.sf.trtms.lib.widget.DataBinderMapperImpl());
      result.add(new com.sf.walletlibrary.DataBinderMapperImpl());
      return result;
    }

  public static class LayoutIdMap {
      public static final HashMap<String, Integer> layoutIds;
      static {
          layoutIds = new HashMap<String, Integer>(0);
      }
  }
  public static class BrIdNames {
      public static final SparseArray<String> brIdStrings;
      static {
          // Ids are dense from 0, and 0 is reserved for the all-properties name.
          brIdStrings = new SparseArray<String>(9);
          brIdStrings.put(0, "_all");
          brIdStrings.put(1, "bank");
          brIdStrings.put(2, "detailBean");
          brIdStrings.put(3, "guarantee");
          brIdStrings.put(4, "item");
          brIdStrings.put(5, "paymentBean");
          brIdStrings.put(6, "pendingAccount");
          brIdStrings.put(7, "wallet");
          brIdStrings.put(8, "withdrawProgress");
      }
  }
}
