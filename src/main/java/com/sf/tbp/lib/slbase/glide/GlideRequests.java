/*
 * Replaces Glide's RequestManager with a subclass whose as*, load and download calls hand back
 * GlideRequest and whose default options are kept as GlideOptions. The key override is as(), which
 * builds a GlideRequest directly. The other request methods call the parent and cast, which works
 * because the parent builds its builders through as(). Every builder gets this manager's Glide
 * instance and context.
 */
package com.sf.tbp.lib.slbase.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    /**
     * The lifecycle decides when this manager's requests pause, resume and clear; treeNode links
     * it to the managers of child fragments.
     */
    public GlideRequests(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        // Options that are not yet a GlideOptions are copied into a new GlideOptions through
        // apply(), so the options set on this manager go through the package's own options class.
        if (toSet instanceof com.sf.tbp.lib.slbase.glide.GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }

    }

    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }


    /**
     * Merges into the existing defaults, whereas setDefaultRequestOptions at the end replaces
     * them; both stay synchronized, as in the parent.
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
        com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Creates the GlideRequest directly instead of casting; the other as*, load and download
     * methods reach this through the parent, which is why their casts hold.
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
    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    /**
     * Returns File requests that fetch the source into the disk cache without decoding it.
     */
    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest) super.download(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    /**
     * Each load overload starts a Drawable request and sets the model on it, so load(x) gives the
     * same as asDrawable().load(x).
     */
    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] model) {
        return (GlideRequest) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest) super.load(model);
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }
}
