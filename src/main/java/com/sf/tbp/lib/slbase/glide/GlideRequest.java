package com.sf.tbp.lib.slbase.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import d.b.a.c_2;
import d.b.a.j;
import d.b.a.k;
import d.b.a.l;
import d.b.a.p.b_2;
import d.b.a.p.i_2;
import d.b.a.p.n;
import d.b.a.p.r.d.m;
import d.b.a.t.a_2;
import d.b.a.t.g_2;

import java.io.File;
import java.net.URL;

/**
 * 请求构建器：所有链式调用均返回 GlideRequest
 * */
public class GlideRequest<TranscodeType> extends j<TranscodeType> implements Cloneable {

    /**
     * Builds a request of transcodeClass from an existing request. getDownloadOnlyRequest uses
     * this to turn the current request into a File request.
     */
    public GlideRequest(Class<TranscodeType> transcodeClass, j<?> other) {
        super(transcodeClass, other);
    }

    /**
     * GlideRequests.as() calls this constructor, so every typed request that the manager hands out
     * starts here.
     */
    public GlideRequest(c_2 glide, k requestManager, Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override below only narrows the return type to GlideRequest, so chained calls keep this
     * class's methods. The unchecked cast holds only while the super call returns this object or
     * another GlideRequest. Anything else throws ClassCastException at the cast.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(g_2<TranscodeType> requestListener) {
        return (GlideRequest) super.addListener(requestListener);
    }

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

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(d.b.a.p.p.j strategy) {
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
    public GlideRequest<TranscodeType> downsample(m strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest) super.encodeFormat(format);
    }

    @Override
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest) super.encodeQuality(quality);
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> format(b_2 format) {
        return (GlideRequest) super.format(format);
    }

    @Override
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest) super.frame(frameTimeMicros);
    }

    /**
     * No cast is needed because apply is overridden below to return GlideRequest. The new request
     * is typed File, so callers get the downloaded file instead of TranscodeType.
     */
    @Override
    public GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> listener(
        g_2<TranscodeType> requestListener) {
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
    public GlideRequest<TranscodeType> priority(d.b.a.g_2 priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(i_2<Y> option, Y value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> signature(d.b.a.p.g_2 signature) {
        return (GlideRequest) super.signature(signature);
    }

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

    @Override
    public GlideRequest<TranscodeType> timeout(int timeoutMillis) {
        return (GlideRequest) super.timeout(timeoutMillis);
    }

    @Override
    public GlideRequest<TranscodeType> transform(n<Bitmap>... transformations) {
        return (GlideRequest) super.transform(transformations);
    }

    /**
     * Deprecated like the method it overrides. transform(n...) takes the same arguments and
     * returns the same type.
     */
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(n<Bitmap>... transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> transition(l<?, ? super TranscodeType> transitionOptions) {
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

    @Override
    public GlideRequest<TranscodeType> apply(a_2<?> requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> optionalTransform(
        n<Bitmap> transformation) {
        return (GlideRequest) super.optionalTransform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    /**
     * The clone keeps the GlideRequest type, so it can be chained like the original.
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
            Class<Y> resourceClass, n<Y> transformation) {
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
        j<TranscodeType> thumbnailRequest) {
        return (GlideRequest) super.thumbnail(thumbnailRequest);
    }

    @Override
    public GlideRequest<TranscodeType> transform(
        n<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(j<TranscodeType>... thumbnailRequests) {
        return (GlideRequest) super.thumbnail(thumbnailRequests);
    }

    @Override
    public GlideRequest<TranscodeType> error(
        j<TranscodeType> errorBuilder) {
        return (GlideRequest) super.error(errorBuilder);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> transform(
            Class<Y> resourceClass, n<Y> transformation) {
        return (GlideRequest) super.transform(resourceClass, transformation);
    }

    /**
     * Each load overload that returns Object forwards to the load_N method with the same parameter
     * type. The N suffixes follow a different order than in GlideRequests, so match them by
     * parameter type when editing. Chaining needs the load_N form, because these return Object.
     */
    @Override
    public Object load(Bitmap bitmap) {
        return this.load_3(bitmap);
    }

    @Override
    public Object load(Drawable drawable) {
        return this.load_4(drawable);
    }

    @Override
    public Object load(Uri uri) {
        return this.load_6(uri);
    }

    @Override
    public Object load(File file) {
        return this.load_7(file);
    }

    @Override
    public Object load(Integer resourceId) {
        return this.load_8(resourceId);
    }

    /**
     * This overload is chosen only when no narrower overload fits the static type. For example, a
     * String held in an Object variable lands here, not in load(String).
     */
    @Override
    public Object load(Object model) {
        return this.load_2(model);
    }

    @Override
    public Object load(String string) {
        return this.load_5(string);
    }

    /**
     * Deprecated together with load_9, which it calls.
     */
    @Override
    @Deprecated
    public Object load(URL url) {
        return this.load_9(url);
    }

    @Override
    public Object load(byte[] model) {
        return this.load_10(model);
    }

    /**
     * This cast names the type argument and its neighbours do not. Both forms are unchecked and
     * behave the same at run time.
     */
    @Override
    public GlideRequest<TranscodeType> load_2(Object model) {
        return (GlideRequest<TranscodeType>) super.load_2(model);
    }

    @Override
    public GlideRequest<TranscodeType> load_3(Bitmap bitmap) {
        return (GlideRequest) super.load_3(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load_4(Drawable drawable) {
        return (GlideRequest) super.load_4(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load_5(String string) {
        return (GlideRequest) super.load_5(string);
    }

    @Override
    public GlideRequest<TranscodeType> load_6(Uri uri) {
        return (GlideRequest) super.load_6(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load_7(File file) {
        return (GlideRequest) super.load_7(file);
    }

    @Override
    public GlideRequest<TranscodeType> load_8(Integer resourceId) {
        return (GlideRequest) super.load_8(resourceId);
    }

    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load_9(URL url) {
        return (GlideRequest) super.load_9(url);
    }

    @Override
    public GlideRequest<TranscodeType> load_10(byte[] model) {
        return (GlideRequest) super.load_10(model);
    }

}
