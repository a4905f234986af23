/*
 * Writes each frame of the edit screen's progress animation into the percentage text.
 */
package listener

import android.animation.ValueAnimator
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityEditPictureBinding
import com.qb.camera.module.camera.ui.EditPictureActivity

/** Shows the progress animation's value as the percentage under the bar. */
class ProgressUpdateListener(private val activity: EditPictureActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val binding: ActivityEditPictureBinding = activity.binding
        // The animated value is passed as text, so an int animator gives "42" and a float one
        // gives "42.0".
        binding.loadProgressTv.text = String.format(activity.getString(R.string.present_text), animation.animatedValue.toString())
    }
}
