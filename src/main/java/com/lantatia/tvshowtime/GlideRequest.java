/*
 * Narrows the return type of the RequestBuilder options the app chains to GlideRequest, so a chain
 * such as load(url).centerCrop().poster() keeps the app's own options in reach. Each override
 * calls the base method and casts its result back. The app options pass this request to a static
 * GlideOptionsExtension method and cast what it returns in the same way. Instances come from
 * GlideRequests.as through the four-argument constructor and carry the requested transcode type.
 */
package com.lantatia.tvshowtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.util.glide.GlideOptionsExtension;
import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Contains all public methods from {@link RequestBuilder<TranscodeType>} that the app chains, and all
 * options from {@link GlideOptionsExtension} that it calls.
 *
 * <p>Written out in the shape of Glide's annotation processor output (no processor runs in this build).
 */
@SuppressWarnings({"unused", "deprecation"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Builds a request of the given transcode class that starts from another builder's settings; the
  // base class decides which of those settings carry over.
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  // Called from GlideRequests.as with that manager and its Glide and context.
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // The cast holds only while the base method returns this request or a clone of it, since both
    // keep the GlideRequest runtime class; any other builder would throw ClassCastException here.
    // The same applies to every cast below.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int id) {
    // The drawable and resource-id forms of placeholder and error are separate base methods, so
    // each one is overridden and cast on its own.
    return (GlideRequest<TranscodeType>) super.placeholder(id);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.error(id);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    // Passing true keeps the loaded resource out of the memory cache, while the disk cache stays
    // governed by diskCacheStrategy.
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Asks for the resource at this pixel size instead of the target view's size; for example,
    // override(300, 200) decodes for 300 by 200.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int size) {
    // One value serves for both sides: override(120) asks for 120 by 120, the same as
    // override(120, 120).
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
    // With several transformations they run in the order given, so centerCrop followed by a
    // rounding transformation rounds the cropped bitmap.
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @Override
  @NonNull
  @CheckResult
  @Deprecated
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  @Override
  @NonNull
  @CheckResult
  public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
    // Applies the transformation only to resources of class Y, such as Bitmap.
    return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    // Drops the transformations set earlier on this request, including the ones set by centerCrop,
    // fitCenter and circleCrop.
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // Merges the given options into this request, and an option set in both takes its value from
    // the argument.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    // Replaces any listener set before on this request; a null argument leaves no listener.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    // The builder and Object forms of error set up a separate request that is used when the main
    // one fails.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(Object o) {
    return (GlideRequest<TranscodeType>) super.error(o);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  @Override
  @NonNull
  @CheckResult
  @SafeVarargs
  @SuppressWarnings("varargs")
  public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
    // The method is final because @SafeVarargs is allowed only on methods that cannot be
    // overridden; the builders reach the base method as one array.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> list) {
    return (GlideRequest<TranscodeType>) super.thumbnail(list);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // The thumbnail loads at this fraction of the target size, so 0.25 on a 400 by 400 target
    // gives 100 by 100; the base rejects values outside 0 to 1.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object o) {
    // Each load overload forwards to the base overload with the same parameter type, so the
    // model's static type chosen here picks the base handling.
    return (GlideRequest<TranscodeType>) super.load(o);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer id) {
    // The Integer is taken as a raw or drawable resource id, as its annotations mark it.
    return (GlideRequest<TranscodeType>) super.load(id);
  }

  @Override
  @NonNull
  @CheckResult
  @Deprecated
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
    return (GlideRequest<TranscodeType>) super.load(bytes);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    // The cast holds as long as the base clone goes through Object.clone, which keeps the
    // GlideRequest runtime class.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  /**
   * @see GlideOptionsExtension#actor
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> actor() {
    // Passes this request to the extension's static option and casts the result back, so the
    // extension must return this request or another of the same type; the same holds for every app
    // option below.
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.actor(this);
  }

  /**
   * @see GlideOptionsExtension#badge
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> badge(@Nullable RestBadge badge) {
    // The badge may be null, and GlideOptionsExtension.badge decides what a null badge does.
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.badge(this, badge);
  }

  /**
   * @see GlideOptionsExtension#banner
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> banner() {
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.banner(this);
  }

  /**
   * @see GlideOptionsExtension#episode_screenshot
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> episode_screenshot() {
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.episode_screenshot(this);
  }

  /**
   * @see GlideOptionsExtension#fanart
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fanart() {
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.fanart(this);
  }

  /**
   * @see GlideOptionsExtension#medium_actor
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> medium_actor() {
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.medium_actor(this);
  }

  /**
   * @see GlideOptionsExtension#poster
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> poster() {
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.poster(this);
  }

  /**
   * @see GlideOptionsExtension#user
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> user() {
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.user(this);
  }

  /**
   * @see GlideOptionsExtension#poster
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> poster(@Nullable KEntity.TYPE entityType) {
    // This overload of poster also passes the entity type, which may be null, on to the extension.
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.poster(this, entityType);
  }

  /**
   * @see GlideOptionsExtension#user
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> user(int border_width, @ColorInt int border_color) {
    // Passes a border width and a packed ARGB colour int, as @ColorInt marks it, to the
    // extension's user option.
    return (GlideRequest<TranscodeType>) GlideOptionsExtension.user(this, border_width, border_color);
  }
}
