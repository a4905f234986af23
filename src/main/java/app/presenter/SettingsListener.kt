package app.presenter

import app.payment.ConfigVersion
import com.qb.camera.module.base.BaseNetListener

class SettingsListener(private val presenter: CameraConfigPresenter) : BaseNetListener<ConfigVersion> {

    override fun onSuccess(response: ConfigVersion?) {
        // A null response passes through to the view as null.
        CameraConfigPresenter.viewOf(presenter)?.onConfigVersion(response)
    }

    /**
     * Completion is ignored; a failed check tells the view no version, so it goes on with the cached config.
     */
    override fun onComplete() {
    }

    override fun onError() {
        CameraConfigPresenter.viewOf(presenter)?.onConfigVersion(null)
    }

    override fun onFailure(msg: String?) {
        CameraConfigPresenter.viewOf(presenter)?.onConfigVersion(null)
    }

}
