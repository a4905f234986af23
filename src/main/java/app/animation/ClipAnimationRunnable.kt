package app.animation

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.home.ui.HomeAnimatorListener
import app.payment.HomeData
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qb.camera.module.home.adapter.HomeAdapter

/**
 * Plays a home grid item's reveal: over the image's width the clip opens, the line and the two labels move
 * along and the action text grows. The animator is kept in the adapter under the image's hashCode, so a new
 * bind or a scroll can cancel it.
 */
class ClipAnimationRunnable(
    private val imageView: ImageView,
    private val adapter: HomeAdapter,
    private val clipDrawable: ClipDrawable,
    private val lineView: View,
    private val frontTextView: TextView,
    private val backTextView: TextView,
    private val featureActionTextView: TextView,
    private val holder: BaseViewHolder,
    private val controller: HomeData,
    private val mode: Int = 1,
) : Runnable {
    override fun run() {
        val ratio = imageView.width.toFloat()
        val animator = ValueAnimator.ofFloat(0f, ratio)
        animator.duration = 1500
        animator.addUpdateListener(
            AnimationUpdater(ratio, clipDrawable, lineView, frontTextView, backTextView, featureActionTextView, mode)
        )
        animator.addListener(
            HomeAnimatorListener(
                lineView, frontTextView, backTextView, holder, featureActionTextView, controller, adapter, clipDrawable
            )
        )
        adapter.mAnimatorMap.put(imageView.hashCode(), animator)
        animator.start()
    }
}
