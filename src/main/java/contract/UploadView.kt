package contract

import app.payment.ConfigVersion
import com.qb.camera.module.base.BaseView
import model.CameraConfigEntity
import model.CameraEntity

/** The edit screen as its presenter sees it: upload, effect config and made pictures. */
interface UploadView : BaseView {
    /**
     * Takes the chosen picture's path; null may arrive.
     */
    fun onImageSelected(path: String?)

    fun onConfigVersion(version: ConfigVersion?)

    fun onConfigLoaded(config: CameraConfigEntity?)

    fun showToast(message: String?)

    fun startProgressAnimation()

    fun onMakeFinished()

    fun hideLoadingIfNeeded()

    fun showLoadingIfNeeded()

    /**
     * Takes the picture an effect made, or null.
     */
    fun onImageGenerated(entity: CameraEntity?)
}
