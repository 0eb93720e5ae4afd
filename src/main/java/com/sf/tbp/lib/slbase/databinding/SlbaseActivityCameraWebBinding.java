/*
 * Typed binding for the slbase_activity_camera_web layout. It holds final references to the
 * layout's id-bearing views and offers static inflate and bind entry points. Each inflate overload
 * ends in DataBindingUtil.inflate with that layout id, and overloads given no DataBindingComponent
 * pass the default one. The object returned is the concrete binding for the layout, cast to this
 * abstract type, so callers reach the views through these fields.
 */
package com.sf.tbp.lib.slbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sf.tbp.lib.slbase.R;
import com.sf.trtms.lib.widget.NavigatorBar;

public abstract class SlbaseActivityCameraWebBinding extends ViewDataBinding {
  public final LinearLayout layoutAlbum;

  public final LinearLayout layoutTakePicture;

  public final View navigateLine;

  public final NavigatorBar navigatorBar;

  public final View photoLine;

  public final TextView tvAlbum;

  public final TextView tvTakePhoto;

  public final View vwLine;

  public final RelativeLayout webView;

  /**
   * _localFieldCount is how many observable local fields the subclass tracks; the view arguments
   * arrive already cast from the array of views found in the inflated tree.
   */
  public SlbaseActivityCameraWebBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutAlbum, LinearLayout layoutTakePicture,
      View navigateLine, NavigatorBar navigatorBar, View photoLine, TextView tvAlbum,
      TextView tvTakePhoto, View vwLine, RelativeLayout webView) {
    // The base class must be set up first, because it keeps the root and the binding component
    // that later rebinds use.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAlbum = layoutAlbum;
    this.layoutTakePicture = layoutTakePicture;
    this.navigateLine = navigateLine;
    this.navigatorBar = navigatorBar;
    this.photoLine = photoLine;
    this.tvAlbum = tvAlbum;
    this.tvTakePhoto = tvTakePhoto;
    this.vwLine = vwLine;
    this.webView = webView;
  }

  public static SlbaseActivityCameraWebBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SlbaseActivityCameraWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SlbaseActivityCameraWebBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (SlbaseActivityCameraWebBinding) DataBindingUtil.inflate(inflater, R.layout.slbase_activity_camera_web, root, attachToRoot, component);
  }

  public static SlbaseActivityCameraWebBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root is inflated detached, so the caller must
    // add it to a container itself, for example through setContentView.
    return (SlbaseActivityCameraWebBinding) DataBindingUtil.inflate(inflater, R.layout.slbase_activity_camera_web, null, false, component);
  }

  public static SlbaseActivityCameraWebBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SlbaseActivityCameraWebBinding bind(View view,
      DataBindingComponent component) {
    // Goes through ViewDataBinding's static bind with this layout id, for a view that was already
    // inflated from that layout.
    return (SlbaseActivityCameraWebBinding)bind(component, view, R.layout.slbase_activity_camera_web);
  }
}
