package callback

import android.content.Intent
import app.image.compress.CompressCallback
import app.util.AppGlobals
import com.jinshu.qb.android.R
import com.luck.picture.lib.entity.LocalMedia
import com.qb.camera.module.camera.ui.ChoosePictureActivity
import com.qb.camera.module.camera.ui.EditPictureActivity

/**
 * A photo picked in the album was compressed: it opens the edit screen with the compressed file (from = 1,
 * the album); a failed compression is told with a toast.
 */
class PictureCompressTask(private val activity: ChoosePictureActivity, private val media: LocalMedia) :
    CompressCallback {
    override fun onStart() {
    }

    override fun onSuccess(source: String, savePath: String?) {
        // Set on the media itself, which goes to the edit screen as the "imageMedia" extra.
        media.compressPath = savePath
        media.isCompressed = true
        val intent = Intent(activity, EditPictureActivity::class.java)
        intent.putExtra("imageMedia", media)
        intent.putExtra("categoryCode", activity.categoryCode)
        // 1 tells the edit screen the photo came from the album.
        intent.putExtra("from", 1)
        activity.startActivity(intent)
    }

    override fun onError(source: String) {
        AppGlobals.toast(activity.getString(R.string.compress_error_hint_text))
    }
}
