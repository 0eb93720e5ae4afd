/*
 * Wraps Glide's RequestBuilder so that every chained option, listener, transformation and load
 * call returns GlideRequest instead of the parent type, which lets callers keep chaining with this
 * class. Each override calls the parent method and casts the result. The parent hands back this
 * builder or, when auto-clone is on, a clone of it, and clone() keeps the runtime class, so the
 * cast holds. No state is added here: all options live in the parent. GlideRequests creates
 * instances through its as() method.
 */
package com.sf.tbp.lib.slbase.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * 请求构建器：所有链式调用均返回 GlideRequest
 * */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the state of an existing builder while switching the result type;
     * getDownloadOnlyRequest uses it to turn this builder into one that yields a File.
     */
    public GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Builds a fresh builder bound to a Glide instance and a request manager; GlideRequests.as()
     * calls this for every resource class, so each request from that manager starts here.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * addListener adds to the listeners already set, whereas listener() below replaces them with
     * the one given.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.addListener(requestListener);
    }

    /**
     * The crop and fit methods set a required Bitmap transformation; the optional* variants
     * further down apply it only where the decoded type can take it, instead of failing.
     */
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    /**
     * Limits decoding to the given resource class, for example Bitmap.class, before the result is
     * transcoded to TranscodeType.
     */
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest) super.encodeFormat(format);
    }

    /**
     * The quality is passed on unchanged; with Bitmap.CompressFormat.JPEG a value such as 90 is on
     * Bitmap.compress's 0 to 100 scale.
     */
    @Override
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest) super.encodeQuality(quality);
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    /**
     * The time is in microseconds, so a frame 2 seconds into a video is 2_000_000.
     */
    @Override
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest) super.frame(frameTimeMicros);
    }

    /**
     * Builds a new GlideRequest here instead of casting, so the File-typed request keeps this
     * class. The copying constructor carries over this builder's state, and then the parent's
     * DOWNLOAD_ONLY_OPTIONS are added.
     */
    @Override
    public GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> listener(
        RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.listener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyFromCache) {
        return (GlideRequest) super.onlyRetrieveFromCache(onlyFromCache);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    /**
     * Y ties the value to the Option's type, so a value of the wrong type fails at compile time.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
        return (GlideRequest) super.signature(signature);
    }

    /**
     * Scales the target size: 0.5f on a 400x300 target loads about 200x150; Glide accepts only
     * values from 0 to 1.
     */
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    /**
     * The timeout is in milliseconds, so 15000 means 15 seconds.
     */
    @Override
    public GlideRequest<TranscodeType> timeout(int timeoutMillis) {
        return (GlideRequest) super.timeout(timeoutMillis);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transform(transformations);
    }

    /**
     * Deprecated like the method it overrides. transform(Transformation...) takes the same arguments and
     * returns the same type.
     */
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    /**
     * Accepts transition options typed on a supertype of TranscodeType, so options written for
     * Drawable can serve a request for a Drawable subclass.
     */
    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest) super.transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequest) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean useUnlimitedSourceExecutorsPool) {
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(
                useUnlimitedSourceExecutorsPool);
    }

    /**
     * Merges the given options into this builder's own; a value in requestOptions overrides one
     * set earlier in the chain for the same option.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> optionalTransform(
        Transformation<Bitmap> transformation) {
        return (GlideRequest) super.optionalTransform(transformation);
    }

    /**
     * Sets a fixed size in pixels, for example override(200, 100), in place of the target's
     * measured size; override(int) below uses one value for both sides.
     */
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    /**
     * Narrows the return type. Object.clone keeps the runtime class, so the copy is still a
     * GlideRequest and can be changed without touching the original.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        return (GlideRequest) super.fallback(resourceId);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequest) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest) super.override(size);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(
        RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest) super.thumbnail(thumbnailRequest);
    }

    @Override
    public GlideRequest<TranscodeType> transform(
        Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnailRequests) {
        return (GlideRequest) super.thumbnail(thumbnailRequests);
    }

    /**
     * Starts this other request when the main one fails, unlike the int and Drawable overloads,
     * which show a fixed error image.
     */
    @Override
    public GlideRequest<TranscodeType> error(
        RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest) super.error(errorBuilder);
    }

    /**
     * Loads the same model at a fraction of the size first; 0.1f on a target 1000 pixels wide
     * gives a thumbnail about 100 pixels wide.
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> transform(
            Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequest) super.transform(resourceClass, transformation);
    }

    /**
     * This is the only cast written with the type argument; the raw casts elsewhere give the same
     * result at runtime.
     */
    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    /**
     * Loads from encoded image bytes already in memory, for example a JPEG read into an array.
     */
    @Override
    public GlideRequest<TranscodeType> load(byte[] model) {
        return (GlideRequest) super.load(model);
    }

}
