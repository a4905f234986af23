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
    public final void q(@NonNull RequestOptions requestOptions) {
        super.q(
                requestOptions instanceof GlideRequestOptions ? requestOptions
                        : new GlideRequestOptions().applyOptions(requestOptions));
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        // Builds on m, so a string load yields a Drawable request.
        return (GlideRequest<Drawable>) m().load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Overriding as makes m, l and load all hand out GlideRequest builders instead of plain
        // RequestBuilder ones.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> m() {
        return (GlideRequest<Drawable>) super.m();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> l() {
        // Applies the shared options in RequestManager.k to every Bitmap request.
        return  (GlideRequest<Bitmap>)as(Bitmap.class).apply(RequestManager.k);
    }
}
