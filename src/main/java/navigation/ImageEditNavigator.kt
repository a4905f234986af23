package navigation

import android.app.Activity
import android.content.Intent
import com.qb.camera.module.camera.ui.ChoosePictureActivity

/** "Continue editing": back to choosing a picture, closing this page. */
class ImageEditNavigator(private val activity: Activity) : () -> Unit {
    /**
     * Finishing after starting the picker keeps back from returning here.
     */
    override fun invoke() {
        activity.startActivity(Intent(activity, ChoosePictureActivity::class.java))
        activity.finish()
    }
}
