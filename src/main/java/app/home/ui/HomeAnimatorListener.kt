package app.home.ui

import android.animation.Animator
import android.graphics.drawable.ClipDrawable
import android.view.View
import android.widget.TextView
import app.payment.HomeData
import app.ui.support.LogUtil as AppLogger
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qb.camera.module.home.adapter.HomeAdapter

/**
 * Shows the overlay views while an item animation runs and hides them when it ends or is
 * cancelled.
 */
class HomeAnimatorListener(
    val contentView: View,
    val titleView: TextView,
    val subtitleView: TextView,
    val holder: BaseViewHolder,
    val iconView: TextView,
    val animationController: HomeData,
    val adapter: HomeAdapter,
    val clipDrawable: ClipDrawable,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
        contentView.visibility = View.VISIBLE
        titleView.visibility = View.VISIBLE
        subtitleView.visibility = View.VISIBLE
        // Logs the holder's layout position so the log can tell which row started.
        AppLogger.logInfo("onAnimationStart ${holder.layoutPosition}")
    }

    override fun onAnimationEnd(animation: Animator?) {
        contentView.visibility = View.GONE
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        // Scale goes back to 1 only on normal end; cancel leaves the icon's scale as it was.
        iconView.scaleX = 1F
        iconView.scaleY = 1F
        // Reset before the adapter callback, so the callback sees the animation as finished.
        animationController.animator = false
        adapter.animatorEndListener?.onAnimationEnd()
        AppLogger.logInfo("onAnimationEnd")
    }

    override fun onAnimationCancel(animation: Animator?) {
        contentView.visibility = View.GONE
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        animationController.animator = false
        // Level 0 of a ClipDrawable shows nothing, so a cancelled run leaves the image fully
        // clipped.
        clipDrawable.level = 0
        adapter.animatorEndListener?.onCancel()
        AppLogger.logInfo("onAnimationCancel")
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
