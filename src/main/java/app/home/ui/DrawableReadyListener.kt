/*
 * Glide request listener that wraps each loaded drawable in a horizontal clip anchored at the
 * start edge and sets it on the image view. When the home data's animator flag is on, it posts an
 * ImageAnimationRunnable that gets this clip drawable together with the line view, the texts, the
 * holder and the adapter. Returning true from onResourceReady keeps Glide from replacing the clip.
 */
package app.home.ui

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.animation.ImageAnimationRunnable
import app.payment.HomeData
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qb.camera.module.home.adapter.HomeAdapter

class DrawableReadyListener(
    val imageView: ImageView,
    val homeData: HomeData,
    val adapter: HomeAdapter,
    val lineView: View,
    val frontTextView: TextView,
    val backTextView: TextView,
    val featureActionTextView: TextView,
    val holder: BaseViewHolder,
) : RequestListener<Drawable> {

    /**
     * Returning false lets Glide carry on with its normal failure handling for the target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean =
        false

    /** Returns true: the clip drawable set here stays, Glide does not put the plain image over it. */
    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        // Clip levels run from 0 (fully clipped) to 10000 (fully shown); the runnable gets this
        // same drawable, so it can change the level.
        val drawable = ClipDrawable(resource, Gravity.START, ClipDrawable.HORIZONTAL)
        imageView.setImageDrawable(drawable)
        // HomeAnimatorListener sets this flag back to false on end or cancel, so a later load for
        // the same data posts no animation.
        if (homeData.animator) {
            // The runnable runs on the UI thread after the messages already queued.
            imageView.post(
                ImageAnimationRunnable(
                    imageView,
                    adapter,
                    drawable,
                    lineView,
                    frontTextView,
                    backTextView,
                    featureActionTextView,
                    holder,
                    homeData,
                    1,
                )
            )
        }
        return true
    }

}
