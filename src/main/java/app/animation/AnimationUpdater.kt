/*
 * Drives a left-to-right reveal from a ValueAnimator of pixel offsets. On each frame the offset
 * becomes a fraction of fullWidth. That fraction unclips the ClipDrawable, slides the line and
 * both labels, cross-fades the labels and grows the feature action label. The animator supplies
 * the value, and the views are changed in place.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.view.View
import android.widget.TextView

class AnimationUpdater(
    private val fullWidth: Float,
    private val clipDrawable: ClipDrawable,
    private val lineView: View,
    private val frontTextView: TextView,
    private val backTextView: TextView,
    private val featureActionTextView: TextView,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val animatedValue = animation.animatedValue as Float
                // Fraction of the full travel, e.g. 50f over a fullWidth of 200f gives 0.25.
                val fraction = animatedValue / fullWidth
                // ClipDrawable levels run from 0 to 10000, so a fraction of 0.25 shows the left
                // quarter at level 2500.
                clipDrawable.level = (10000 * fraction).toInt()
                lineView.translationX = animatedValue
                frontTextView.translationX = animatedValue
                backTextView.translationX = animatedValue
                // At 0.25 the front label is 25% opaque and the back label is 75% opaque, so the
                // two alphas sum to 1.
                frontTextView.alpha = fraction
                backTextView.alpha = 1f - fraction
                // Scale grows linearly to 1.2 at full travel, so 0.25 gives 1.05.
                featureActionTextView.scaleX = 1f + 0.2f * fraction
                featureActionTextView.scaleY = 1f + 0.2f * fraction
            }

            else -> {
                val animatedValue = animation.animatedValue as Float
                val fraction = animatedValue / fullWidth
                clipDrawable.level = (10000 * fraction).toInt()
                lineView.translationX = animatedValue
                frontTextView.translationX = animatedValue
                backTextView.translationX = animatedValue
                frontTextView.alpha = fraction
                backTextView.alpha = 1f - fraction
                featureActionTextView.scaleX = 1f + 0.2f * fraction
                featureActionTextView.scaleY = 1f + 0.2f * fraction
            }
        }
    }

}
