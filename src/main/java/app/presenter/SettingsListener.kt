package app.presenter

import app.payment.ConfigVersion
import com.qb.camera.module.base.BaseNetListener

class SettingsListener(private val presenter: CameraConfigPresenter) : BaseNetListener<ConfigVersion> {

    override fun onSuccess(response: ConfigVersion?) {
        // A null response passes through to the view as null.
        val data = response as ConfigVersion?
        CameraConfigPresenter.viewOf(presenter)?.onConfigVersion(data)
    }

    /**
     * Completion and errors are ignored, so the view only hears about success.
     */
    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onFailure(msg: String?) {
    }

}
