package listener

import app.util.AppGlobals
import com.jinshu.qb.android.R
import com.qb.camera.module.camera.ui.EditPictureActivity

/**
 * The edit screen's local mode compressed the current picture: it is uploaded next; a failed compression is
 * told with a toast and the effects can be chosen again.
 */
class CompressCallback(private val activity: EditPictureActivity) : app.image.compress.CompressCallback {
    override fun onStart() {
    }

    override fun onSuccess(source: String, savePath: String?) {
        // A null save path becomes an empty string before the upload.
        activity.compressedPath = savePath ?: ""
        activity.uploadImage()
    }

    override fun onError(source: String) {
        AppGlobals.toast(activity.getString(R.string.compress_error_hint_text))
        // Re-enables the effect controls so the user can choose again.
        activity.enabled = true
    }
}
