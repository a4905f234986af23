/*
 * Handles the common-config response for a CommonConfigPresenter by caching a non-null config as
 * JSON under COMMON_CONFIG_KEY and passing it to the view.
 */
package app.presenter

import app.payment.CommonConfig
import app.ui.support.GsonUtils
import app.util.AppGlobals
import com.qb.camera.module.base.BaseNetListener

class CommonConfigListener(private val presenter: CommonConfigPresenter) : BaseNetListener<CommonConfig> {

    override fun onSuccess(response: CommonConfig?) {
        val data = response
        if (data != null) {
            val config = GsonUtils.toJson(data)
            AppGlobals.saveString("COMMON_CONFIG_KEY", config)
        }
        // The view gets the config even when it is null; every callback here does nothing if no
        // view is attached.
        CommonConfigPresenter.viewOf(presenter)?.showCommonConfig(data)
    }

    override fun onComplete() {
        CommonConfigPresenter.viewOf(presenter)?.hideLoading()
    }

    override fun onError() {
        CommonConfigPresenter.viewOf(presenter)?.showError()
    }

    override fun onFailure(msg: String?) {
        CommonConfigPresenter.viewOf(presenter)?.showError()
    }
}
