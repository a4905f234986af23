/*
 * Passes a CameraEntity response to the CameraConfigPresenter's view through onImageGenerated.
 * Whether the request completes, errors or fails, the view gets onMakeFinished; nothing is called
 * when no view is attached.
 */
package app.presenter

import com.qb.camera.module.base.BaseNetListener
import model.CameraEntity

class ConfigListener(private val presenter: CameraConfigPresenter) : BaseNetListener<CameraEntity> {

    override fun onSuccess(response: CameraEntity?) {
        CameraConfigPresenter.viewOf(presenter)?.onImageGenerated(response)
    }

    override fun onComplete() {
        CameraConfigPresenter.viewOf(presenter)?.onMakeFinished()
    }

    override fun onError() {
        CameraConfigPresenter.viewOf(presenter)?.onMakeFinished()
    }

    override fun onFailure(msg: String?) {
        CameraConfigPresenter.viewOf(presenter)?.onMakeFinished()
    }
}
