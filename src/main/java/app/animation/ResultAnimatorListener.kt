/*
 * Shows the sweep line and overlay labels when the reveal starts. Hides them when it ends or is
 * cancelled, clears the item's animator flag, then reports the outcome to the adapter's end
 * listener, if one is set.
 */
package app.animation

import android.animation.Animator
import android.graphics.drawable.ClipDrawable
import android.view.View
import android.widget.TextView
import app.payment.HomeData
import app.ui.support.LogUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qb.camera.module.camera.adapter.SavePictureResultAdapter

class ResultAnimatorListener(
    private val lineView: View,
    private val frontTextView: TextView,
    private val backTextView: TextView,
    private val holder: BaseViewHolder,
    private val featureActionTextView: TextView,
    private val homeData: HomeData,
    private val adapter: SavePictureResultAdapter,
    private val clipDrawable: ClipDrawable,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        lineView.visibility = View.GONE
        frontTextView.visibility = View.GONE
        backTextView.visibility = View.GONE

        // Resets the scale that the updater raised toward 1.2 during the run.
        featureActionTextView.scaleX = 1f
        featureActionTextView.scaleY = 1f
        // The flag is cleared on both end and cancel, so a later image load for this item skips
        // the animation.
        homeData.animator = false
        adapter.endListener?.onEnd()
        LogUtil.logInfo("onAnimationEnd")
    }

    override fun onAnimationStart(animation: Animator) {
        lineView.visibility = View.VISIBLE
        frontTextView.visibility = View.VISIBLE
        backTextView.visibility = View.VISIBLE
        LogUtil.logInfo("onAnimationStart ${holder.layoutPosition}")
    }

    override fun onAnimationCancel(animation: Animator) {
        lineView.visibility = View.GONE
        frontTextView.visibility = View.GONE
        backTextView.visibility = View.GONE
        homeData.animator = false
        // Unlike the end path, cancel returns the clip to level 0, which hides the image again.
        clipDrawable.level = 0
        adapter.endListener?.onCancel()
        LogUtil.logInfo("onAnimationCancel")
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
