package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestManager} that hands out {@link GlideRequest} builders.
 *
 * @see GlideApp
 */
public final class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Options that are not GlideRequestOptions yet are copied into a new GlideRequestOptions.
    @Override
    protected final void setRequestOptions(@NonNull RequestOptions requestOptions) {
        super.setRequestOptions(
                requestOptions instanceof GlideRequestOptions ? requestOptions
                        : new GlideRequestOptions().applyOptions(requestOptions));
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        // Builds on asDrawable, so a string load yields a Drawable request.
        return (GlideRequest<Drawable>) asDrawable().load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Overriding as makes asDrawable, asBitmap and load all hand out GlideRequest builders instead of plain
        // RequestBuilder ones.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // RequestManager applies its Bitmap decode options to every Bitmap request.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }
}
