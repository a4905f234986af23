package app.home.ui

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
     * Clearing goes through GlideApp for this target, using the view's context.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        GlideApp.with(imageView.context).clear(this)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageView.setImageDrawable(resource)
    }

}
