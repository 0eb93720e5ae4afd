/*
 * Subclass of Glide's RequestOptions whose overridden methods return GlideOptions, so option
 * chains keep this type. Each static xxxOf factory starts from a new instance and sets one option,
 * giving the caller an object it may keep changing. The transform shortcuts instead hand out one
 * shared instance per kind. Each is built lazily on the first call and marked with autoClone, so
 * later changes go to a copy and leave the shared one alone. Each override only calls the
 * RequestOptions version and casts the result.
 */
package com.sf.tbp.lib.slbase.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide扩展类
 *
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Cached shared instances, null until the matching static getter first runs and then reused for
   * every later call.
   */
  private static GlideOptions noAnimationOptions;
  private static GlideOptions noTransformationOptions;
  private static GlideOptions circleCropOptions;
  private static GlideOptions centerCropOptions;
  private static GlideOptions fitCenterOptions;
  private static GlideOptions centerInsideOptions;

  /**
   * Public so callers can create an empty option set and fill it by chaining.
   */
  public GlideOptions() {}

  public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    return new GlideOptions().skipMemoryCache(skipMemoryCache);
  }

  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  /**
   * resourceId is a drawable resource id.
   */
  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  public static GlideOptions placeholderOf(Drawable placeholder) {
    return new GlideOptions().placeholder(placeholder);
  }

  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  public static GlideOptions errorOf(Drawable error) {
    return new GlideOptions().error(error);
  }

  /**
   * sizeMultiplier must lie between 0 and 1, or Glide throws IllegalArgumentException. For example, 0.5 loads
   * at half the target width and height.
   */
  public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
    return new GlideOptions().sizeMultiplier(sizeMultiplier);
  }

  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
    return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
  }

  public static GlideOptions signatureOf(Key key) {
    return new GlideOptions().signature(key);
  }

  /**
   * timeoutMs is in milliseconds.
   */
  public static GlideOptions timeoutOf(int timeoutMs) {
    return new GlideOptions().timeout(timeoutMs);
  }

  public static GlideOptions downsampleOf(DownsampleStrategy downsampleStrategy) {
    return new GlideOptions().downsample(downsampleStrategy);
  }

  /**
   * frameTimeMicros is in microseconds. For example, 1000000 picks the frame at one second.
   */
  public static GlideOptions frameOf(long frameTimeMicros) {
    return new GlideOptions().frame(frameTimeMicros);
  }

  public static GlideOptions formatOf(DecodeFormat decodeFormat) {
    return new GlideOptions().format(decodeFormat);
  }

  public static GlideOptions decodeTypeOf(Class<?> decodeClass) {
    return new GlideOptions().decode(decodeClass);
  }

  /**
   * quality is 0 to 100, the range Bitmap.compress takes.
   */
  public static GlideOptions encodeQualityOf(int quality) {
    return new GlideOptions().encodeQuality(quality);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat compressFormat) {
    return new GlideOptions().encodeFormat(compressFormat);
  }

  /**
   * One size sets both width and height, so overrideOf(200) asks for a 200 by 200 load.
   */
  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    return new GlideOptions().transform(transformation);
  }

  /**
   * Sets any typed Option; value must match the option's type T, which the compiler checks.
   */
  public static <T> GlideOptions option(Option<T> option, T value) {
    return new GlideOptions().set(option, value);
  }

  @SuppressWarnings("unchecked")
  public static GlideOptions centerCropTransform() {
    // Lazy setup: the first call builds and caches the options, and later calls return that same
    // object.
    if (centerCropOptions == null) {
      // autoClone makes any later change act on a copy, so a caller chaining placeholder onto this
      // shared object gets a new instance and the cached one stays centerCrop only.
      centerCropOptions = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropOptions;
  }

  @SuppressWarnings("unchecked")
  public static GlideOptions fitCenterTransform() {
    if (fitCenterOptions == null) {
      fitCenterOptions = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterOptions;
  }

  @SuppressWarnings("unchecked")
  public static GlideOptions centerInsideTransform() {
    if (centerInsideOptions == null) {
      centerInsideOptions = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideOptions;
  }

  @SuppressWarnings("unchecked")
  public static GlideOptions circleCropTransform() {
    if (circleCropOptions == null) {
      circleCropOptions = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropOptions;
  }

  @SuppressWarnings("unchecked")
  public static GlideOptions noTransformation() {
    if (noTransformationOptions == null) {
      // Removes every transformation set so far.
      noTransformationOptions = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformationOptions;
  }

  @SuppressWarnings("unchecked")
  public static GlideOptions noAnimation() {
    if (noAnimationOptions == null) {
      // dontAnimate disables decoders that yield animated resources, so animated images such as
      // GIFs load as static ones.
      noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimationOptions;
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions sizeMultiplier(float arg) {
    // Each override casts what RequestOptions returns, which is this object or, once autoClone is
    // on, a clone of it. Cloning keeps the GlideOptions class, so the cast holds.
    return (GlideOptions) super.sizeMultiplier(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean arg) {
    // True sends source loads to an unbounded thread pool instead of the size-limited one.
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions useAnimationPool(boolean arg) {
    // True runs animated resource loads on Glide's separate animation pool.
    return (GlideOptions) super.useAnimationPool(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions onlyRetrieveFromCache(boolean arg) {
    // True makes the load fail, instead of fetching, when the resource is in neither the memory
    // cache nor the disk cache.
    return (GlideOptions) super.onlyRetrieveFromCache(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions diskCacheStrategy(DiskCacheStrategy arg) {
    return (GlideOptions) super.diskCacheStrategy(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions priority(Priority arg) {
    return (GlideOptions) super.priority(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions placeholder(Drawable arg) {
    // Drawable shown while the load is running.
    return (GlideOptions) super.placeholder(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions placeholder(int arg) {
    return (GlideOptions) super.placeholder(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions fallback(Drawable arg) {
    // Shown when the requested model is null; without a fallback, the error drawable is used.
    return (GlideOptions) super.fallback(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions fallback(int arg) {
    return (GlideOptions) super.fallback(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions error(Drawable arg) {
    // Shown when the load fails.
    return (GlideOptions) super.error(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions error(int arg) {
    return (GlideOptions) super.error(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions theme(Resources.Theme arg) {
    // Theme used to resolve placeholder and error drawables given as resource ids.
    return (GlideOptions) super.theme(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions skipMemoryCache(boolean arg) {
    // True skips the memory cache for this load.
    return (GlideOptions) super.skipMemoryCache(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions override(int arg) {
    return (GlideOptions) super.override(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions signature(Key arg) {
    // A Key mixed into the cache key, so changing it makes earlier cached results miss.
    return (GlideOptions) super.signature(arg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideOptions timeout(int arg) {
    return (GlideOptions) super.timeout(arg);
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    // The optional forms apply the transform where the decoded type supports one and skip other
    // types. centerCrop and the other required forms throw for a type they cannot transform.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * Several transformations run one after another in the given order; a single one behaves like
   * the one-argument form.
   */
  @SafeVarargs
  @Override
  @SuppressWarnings("unchecked")
  public final GlideOptions transform(Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @SafeVarargs
  @Override
  @Deprecated
  @SuppressWarnings("unchecked")
  public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
    // Same effect as the varargs transform overload.
    return (GlideOptions) super.transforms(transformations);
  }

  @Override
  public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @Override
  public <T> GlideOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @Override
  public <T> GlideOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  public <T> GlideOptions set(Option<T> option, T value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    // Sets the resource class the decoded data must produce, such as Bitmap or GifDrawable.
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public GlideOptions disallowHardwareConfig() {
    // Forbids hardware bitmaps, so loaded bitmaps stay usable for pixel reads and software
    // canvases.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public GlideOptions format(DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  public GlideOptions frame(long frameTimeMicros) {
    return (GlideOptions) super.frame(frameTimeMicros);
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  @Override
  public GlideOptions autoClone() {
    // After this, the first change produces a modified copy and this object stays as it was.
    return (GlideOptions) super.autoClone();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideOptions clone() {
    // Returns an unlocked copy, without autoClone, that may be changed on its own.
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> requestOptions) {
    // Copies the options set on requestOptions into this object; where both set the same option,
    // requestOptions wins.
    return (GlideOptions) super.apply(requestOptions);
  }

  @Override
  public GlideOptions lock() {
    // Locks this object: any further change throws IllegalStateException unless autoClone is on.
    return (GlideOptions) super.lock();
  }
}
