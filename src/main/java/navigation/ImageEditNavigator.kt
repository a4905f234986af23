package navigation

import android.app.Activity
import android.content.Intent
import com.qb.camera.module.camera.ui.ChoosePictureActivity

/** "Continue editing": back to choosing a picture (the open one if it is in the back stack), closing this page. */
class ImageEditNavigator(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, ChoosePictureActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        activity.finish()
    }
}
