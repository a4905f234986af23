/*
 * Receives the loaded image, wraps it in a horizontally clipping drawable and shows that in the
 * image view. When the item's animator flag is set, it also schedules the reveal animation on the
 * view.
 */
package app.animation

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.callback.ResourceCallback
import app.payment.HomeData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qb.camera.module.camera.adapter.SavePictureResultAdapter

class ImageLoadListener(
    private val imageView: ImageView,
    private val homeData: HomeData,
    private val adapter: SavePictureResultAdapter,
    private val lineView: View,
    private val frontTextView: TextView,
    private val backTextView: TextView,
    private val featureActionTextView: TextView,
    private val holder: BaseViewHolder,
) : ResourceCallback<Drawable> {
    override fun onResourceReady(resource: Drawable?) {
        // A new ClipDrawable starts at level 0, which draws nothing until the animation raises the
        // level.
        val clipDrawable = ClipDrawable(resource, Gravity.START, ClipDrawable.HORIZONTAL)
        imageView.setImageDrawable(clipDrawable)

        if (homeData.animator) {
            // post defers the start until the view's message queue runs it, after the drawable has
            // been set.
            imageView.post(
                ImageAnimationRunnable(
                    imageView, adapter,
                    clipDrawable, lineView, frontTextView, backTextView, featureActionTextView,
                    holder, homeData, 0
                )
            )
        }

    }

    override fun onResourceCleared() {

    }
}
