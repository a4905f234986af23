package app.home.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.glide.GlideApp
import app.image.target.ResourceTarget

/**
 * Shows a loaded drawable in the wrapped ImageView.
 */
class ImageViewTarget(val imageView: ImageView) : ResourceTarget<Drawable>() {

    /**
     * Clearing goes through GlideApp for this target, using the view's context.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        GlideApp.with(imageView.context).clear(this)
    }

    override fun onResourceReady(resource: Drawable) {
        imageView.setImageDrawable(resource)
    }

}
