/*
 * Static front for Glide that forwards each call to the matching Glide method, typing the with()
 * results as GlideRequests. init, get and tearDown reach the shared Glide instance directly.
 */
package com.sf.tbp.lib.slbase.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Glide扩展,可直接使用 GlideApp类进行配置选项
 */
public final class GlideApp {
  /**
   * Private constructor, because the class only holds static forwards.
   */
  private GlideApp() { }

  /** @see Glide#init(Glide) */
  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  /** @see Glide#init(Context,GlideBuilder) */
  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /** @see Glide#tearDown() */
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  /** @see Glide#get(Context) */
  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static GlideRequests with(Context context) {
    // The cast succeeds only when Glide builds GlideRequests as its request managers; any other
    // RequestManager makes it throw ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    // Takes the framework Fragment rather than the AndroidX one.
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    // cacheName names the subdirectory of the app's cache directory used for Glide's disk cache.
    return Glide.getPhotoCacheDir(context, cacheName);
  }
}
