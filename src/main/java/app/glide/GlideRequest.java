/*
 * A Glide RequestBuilder subclass whose overrides call the superclass and cast the result back to
 * GlideRequest. This lets a request chain keep this builder's runtime type. The cast holds because
 * each call returns this builder or, for clone, a copy whose runtime class matches. Several
 * overrides still declare RequestBuilder or BaseRequestOptions as their return type. A chain that
 * needs GlideRequest-only methods such as presetDiskCacheStrategy after those calls must cast
 * again. GlideRequests.as creates every instance, so builders from asDrawable, asBitmap and load
 * are all of this type.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * A {@link RequestBuilder} whose chained calls keep returning {@link GlideRequest}.
 *
 * @see GlideApp
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder {

    /**
     * The returned builder is this same object, so the model replaces any model set earlier on it.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable Object model) {
        // Sets the model through loadGeneric; a null model is accepted here.
        return (GlideRequest) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String string) {
        // Takes the same loadGeneric path as load(Object), so a string and any other model are stored alike.
        return (GlideRequest) super.load(string);
    }

    /**
     * A transformation added here replaces any earlier transformation of the same resource type
     * rather than stacking with it.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions transform(@NonNull Transformation transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    /**
     * The transcode class fixes what the finished request delivers, e.g. Drawable for builders
     * made by asDrawable.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder addListener(@Nullable RequestListener listener) {
        return (GlideRequest) super.addListener(listener);
    }

    /**
     * Options are merged into this builder: every option set in the argument overwrites the same
     * option already held here.
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * The copy can be changed and started on its own, leaving this builder's model, options and
     * listeners as they were.
     */
    @CheckResult
    @Override
    public final GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /** Applies the fixed disk cache strategy used by the app. */
    @NonNull
    @CheckResult
    public final GlideRequest presetDiskCacheStrategy() {
        // Each disk cache strategy call overwrites the stored strategy, so the later of this
        // preset and diskCacheStrategy wins.
        return (GlideRequest) super.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> listener(@Nullable RequestListener listener) {
        // Replaces any listeners set before; addListener adds to them instead.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequest dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }


    /**
     * Pins the resource class the decode step must produce.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    /**
     * After locking, further option changes throw unless the options were set to auto-clone, in
     * which case they act on a copy.
     */
    @Override
    @NonNull
    public final BaseRequestOptions lock() {
        return (GlideRequest) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    /**
     * Width and height are target sizes in pixels for the loaded resource.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    /**
     * Stores the value under the option key, replacing any value already set for that key.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequest) super.set(option, value);
    }

    /**
     * The signature becomes part of the cache key, so changing it forces a fresh load instead of a
     * cache hit.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions signature(@NonNull Key key) {
        return (GlideRequest) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    /**
     * Keeps decoded bitmaps out of the hardware config, so their pixels stay readable in software.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }
}
