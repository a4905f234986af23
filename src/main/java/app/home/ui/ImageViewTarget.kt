package app.home.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.glide.GlideApp
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a loaded drawable in the wrapped ImageView.
 */
class ImageViewTarget(val imageView: ImageView) : CustomTarget<Drawable>() {

    /**
     * Clearing goes through GlideApp for this target, using the view's context, and is skipped
     * once that activity is destroyed, since the request cannot be cleared then.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if ((imageView.context as? Activity)?.isDestroyed != true) {
            GlideApp.with(imageView.context).clear(this)
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageView.setImageDrawable(resource)
    }

}
