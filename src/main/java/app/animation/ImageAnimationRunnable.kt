package app.animation

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.home.ui.HomeAnimatorListener
import app.payment.HomeData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qb.camera.module.camera.adapter.SavePictureResultAdapter
import com.qb.camera.module.home.adapter.HomeAdapter

/**
 * Starts the reveal of a grid item once its front image is laid out: the clip, the line and the labels run
 * from the start edge across the image's width. Mode 0 is the result page's grid (SavePictureResultAdapter),
 * mode 1 the home grid (HomeAdapter); the animator is kept in the adapter under the image's hashCode.
 */
class ImageAnimationRunnable(
    private val imageView: ImageView,
    private val adapter: BaseQuickAdapter<HomeData, BaseViewHolder>,
    private val clipDrawable: ClipDrawable,
    private val lineView: View,
    private val frontTextView: TextView,
    private val backTextView: TextView,
    private val featureActionTextView: TextView,
    private val holder: BaseViewHolder,
    private val homeData: HomeData,
    private val mode: Int,
) : Runnable {
    /**
     * Must run after layout. The width read here is the animation's end value, and a zero width
     * gives a 0-to-0 animation that reveals nothing.
     */
    override fun run() {
        val width = imageView.width.toFloat()
        // Animates in pixels from the start edge, e.g. a 300 px image runs 0 to 300 over 1.5 s.
        val animator = ValueAnimator.ofFloat(0f, width)
        animator.duration = 1500L
        animator.addUpdateListener(
            AnimationUpdater(width, clipDrawable, lineView, frontTextView, backTextView, featureActionTextView, mode)
        )
        // The cast must agree with mode. Mode 0 with anything but SavePictureResultAdapter throws
        // ClassCastException, and so does mode 1 with anything but HomeAdapter.
        if (mode == 0) {
            val resultAdapter = adapter as SavePictureResultAdapter
            animator.addListener(
                ResultAnimatorListener(lineView, frontTextView, backTextView, holder, featureActionTextView, homeData, resultAdapter, clipDrawable)
            )
            // Stored before start, so the adapter can find and cancel this view's animator under
            // the same key.
            resultAdapter.animatorMap.put(imageView.hashCode(), animator)
        } else {
            val homeAdapter = adapter as HomeAdapter
            animator.addListener(
                HomeAnimatorListener(lineView, frontTextView, backTextView, holder, featureActionTextView, homeData, homeAdapter, clipDrawable)
            )
            homeAdapter.mAnimatorMap.put(imageView.hashCode(), animator)
        }
        animator.start()
    }
}
