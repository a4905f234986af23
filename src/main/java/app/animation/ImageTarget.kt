/*
 * Glide target that shows the loaded drawable in the image view and clears its request on release.
 */
package app.animation

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.glide.GlideApp
import app.image.target.ResourceTarget
import com.qb.camera.module.camera.adapter.SavePictureResultAdapter

class ImageTarget(
    private val imageView: ImageView,
    private val adapter: SavePictureResultAdapter,
) : ResourceTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable) =
        imageView.setImageDrawable(resource)

    override fun onLoadCleared(drawable: Drawable?) {
        // The clear goes through the view's context only while the adapter's activity is not
        // destroyed.
        if (!adapter.activity.isDestroyed) {
            GlideApp.with(imageView.context).clear(this)
        }
    }
}
