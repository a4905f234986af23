/*
 * Swaps the preview between the original picture and the current result while the finger is down.
 */
package listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.glide.GlideApp
import com.qb.camera.databinding.ActivityEditPictureBinding
import com.qb.camera.module.camera.ui.EditPictureActivity

/** While the finger is down the preview shows the original picture; on release the current result again. */
class ShowOriginalTouchListener(private val activity: EditPictureActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val binding: ActivityEditPictureBinding = activity.binding
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A chosen demo's URL wins over the local original path.
                val original = activity.demoEntity?.imageUrl ?: activity.originalPath
                GlideApp.with(activity).load(original).into(binding.previewIv)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancels a Glide load still pending from the press, so it cannot overwrite the
                // result after release.
                GlideApp.with(activity).clear(binding.previewIv)
                binding.previewIv.setImageBitmap(activity.bitmap)
            }
        }
        // Consuming the press is needed for the view to receive the later UP or CANCEL event.
        return true
    }
}
