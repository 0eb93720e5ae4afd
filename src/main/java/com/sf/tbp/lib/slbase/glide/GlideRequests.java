package com.sf.tbp.lib.slbase.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import d.b.a.k;
import d.b.a.q.h_2;
import d.b.a.q.m;
import d.b.a.t.g_2;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose builders are GlideRequest, so loads started through it get the typed
 * chain.
 */
public class GlideRequests extends k {

    public GlideRequests(d.b.a.c_2 glide, h_2 lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options that are not already GlideOptions are applied onto a fresh GlideOptions before being
     * stored. A GlideOptions argument is passed through as is.
     */
    @Override
    public void setRequestOptions(d.b.a.t.h_2 toSet) {
        if (toSet instanceof com.sf.tbp.lib.slbase.glide.GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }

    }

    @Override
    public GlideRequests addDefaultRequestListener(g_2<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }


    /**
     * synchronized is not inherited by overrides, so it is repeated here to keep this call locked
     * on the manager instance.
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
        d.b.a.t.h_2 requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Builds a GlideRequest directly instead of calling super. The casts in the as* methods,
     * download, downloadOnly and the load_N methods hold only if those builders are created
     * through this method.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
        Class<ResourceType> resourceClass) {
        return new com.sf.tbp.lib.slbase.glide.GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public GlideRequest<d.b.a.p.r.h.c_2> asGif() {
        return (GlideRequest) super.asGif();
    }

    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest) super.download(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    /**
     * Each Object-returning load forwards to the load_N method with the same parameter type. The
     * suffixes follow a different order than in GlideRequest.
     */
    @Override
    public Object load(Bitmap bitmap) {
        return this.load_2(bitmap);
    }

    @Override
    public Object load(Drawable drawable) {
        return this.load_3(drawable);
    }

    @Override
    public Object load(Uri uri) {
        return this.load_5(uri);
    }

    @Override
    public Object load(File file) {
        return this.load_6(file);
    }

    @Override
    public Object load(Integer resourceId) {
        return this.load_7(resourceId);
    }

    /**
     * Chosen only when the argument's static type matches no narrower overload.
     */
    @Override
    public Object load(Object model) {
        return this.load_10(model);
    }

    @Override
    public Object load(String string) {
        return this.load_4(string);
    }

    @Override
    @Deprecated
    public Object load(URL url) {
        return this.load_8(url);
    }

    @Override
    public Object load(byte[] model) {
        return this.load_9(model);
    }

    @Override
    public GlideRequest<Drawable> load_2(Bitmap bitmap) {
        return (GlideRequest) super.load_2(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load_3(Drawable drawable) {
        return (GlideRequest) super.load_3(drawable);
    }

    @Override
    public GlideRequest<Drawable> load_4(String string) {
        return (GlideRequest) super.load_4(string);
    }

    @Override
    public GlideRequest<Drawable> load_5(Uri uri) {
        return (GlideRequest) super.load_5(uri);
    }

    @Override
    public GlideRequest<Drawable> load_6(File file) {
        return (GlideRequest) super.load_6(file);
    }

    @Override
    public GlideRequest<Drawable> load_7(Integer resourceId) {
        return (GlideRequest) super.load_7(resourceId);
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load_8(URL url) {
        return (GlideRequest) super.load_8(url);
    }

    @Override
    public GlideRequest<Drawable> load_9(byte[] model) {
        return (GlideRequest) super.load_9(model);
    }

    @Override
    public GlideRequest<Drawable> load_10(Object model) {
        return (GlideRequest) super.load_10(model);
    }

    /**
     * Repeats synchronized for the same reason as applyDefaultRequestOptions.
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(d.b.a.t.h_2 requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }
}
