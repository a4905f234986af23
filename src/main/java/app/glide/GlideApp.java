package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands out the app's {@link GlideRequests}.
 */
public final class GlideApp {

    /** See {@link Glide#with(Context)}. */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only if the app's Glide setup builds its request managers as
        // GlideRequests; otherwise it throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }
}
