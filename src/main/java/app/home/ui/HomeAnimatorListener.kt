/*
 * Animator listener that shows the line view and both texts while an item's animation runs and
 * hides them again once it ends or is cancelled. Both paths clear homeData.animator and notify the
 * adapter's animatorEndListener, onAnimationEnd or onCancel, so the adapter learns how it
 * finished.
 */
package app.home.ui

import android.animation.Animator
import android.graphics.drawable.ClipDrawable
import android.view.View
import android.widget.TextView
import app.payment.HomeData
import app.ui.support.LogUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qb.camera.module.home.adapter.HomeAdapter

class HomeAnimatorListener(
    val lineView: View,
    val frontTextView: TextView,
    val backTextView: TextView,
    val holder: BaseViewHolder,
    val featureActionTextView: TextView,
    val homeData: HomeData,
    val adapter: HomeAdapter,
    val clipDrawable: ClipDrawable,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
        lineView.visibility = View.VISIBLE
        frontTextView.visibility = View.VISIBLE
        backTextView.visibility = View.VISIBLE
        // Logs the holder's layout position, which tells apart animations of different items.
        LogUtil.logInfo("onAnimationStart ${holder.layoutPosition}")
    }

    override fun onAnimationEnd(animation: Animator?) {
        lineView.visibility = View.GONE
        frontTextView.visibility = View.GONE
        backTextView.visibility = View.GONE
        // Scale goes back to 1 only on normal end; cancel leaves the action text's scale as it was.
        featureActionTextView.scaleX = 1F
        featureActionTextView.scaleY = 1F
        homeData.animator = false
        // If no listener is set, the adapter is not notified.
        adapter.animatorEndListener?.onAnimationEnd()
        LogUtil.logInfo("onAnimationEnd")
    }

    override fun onAnimationCancel(animation: Animator?) {
        lineView.visibility = View.GONE
        frontTextView.visibility = View.GONE
        backTextView.visibility = View.GONE
        homeData.animator = false
        // Level 0 clips the whole image away, so a cancelled reveal leaves the image hidden rather
        // than partly shown.
        clipDrawable.level = 0
        adapter.animatorEndListener?.onCancel()
        LogUtil.logInfo("onAnimationCancel")
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
