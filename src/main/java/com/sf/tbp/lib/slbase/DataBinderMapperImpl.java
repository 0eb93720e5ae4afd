/*
 * Maps this module's one bound layout to its generated binding class, and converts between that
 * layout's id and its tag for the data-binding runtime. getDataBinder and getLayoutId both rest on
 * the one tag constant. collectDependencies hands the runtime the base adapters mapper so that it
 * is consulted as well.
 */
package com.sf.tbp.lib.slbase;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.tbp.lib.slbase.databinding.SlbaseActivityCameraWebBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper of the slbase layouts (the one bound layout: slbase_activity_camera_web).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The tag carried by the layout's root view; for this layout id, a root with any other tag makes
   * getDataBinder throw instead of binding.
   */
  private static final String TAG_CAMERA_WEB = "layout/slbase_activity_camera_web_0";

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.slbase_activity_camera_web) {
      if (TAG_CAMERA_WEB.equals(view.getTag())) {
        return new SlbaseActivityCameraWebBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for slbase_activity_camera_web is invalid. Received: " + view.getTag());
    }
    // Null means this mapper has no binding for that layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has more than one root, so the array form always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return TAG_CAMERA_WEB.equals(tag) ? R.layout.slbase_activity_camera_web : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
