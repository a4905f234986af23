/*
 * Runs two independent requests. fetchConfig loads the common config, caches it and shows it.
 * checkConfig only hands the server's current version of that config to the view.
 */
package presenter

import app.net.observer.BeanObserver
import app.net.observer.CodeObserver
import app.payment.CommonConfig
import app.payment.ConfigVersion
import app.ui.support.GsonUtils
import app.util.AppGlobals
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter
import contract.HomeView
import network.ApiClient
import network.applySchedulers

/** Loads the home tab's common config (cached as JSON under COMMON_CONFIG_KEY) and its current version. */
class HomePresenter : BasePresenter<HomeView>() {

    fun fetchConfig() {
        ApiClient.Holder.instance.getApiService().getCommonConfig().applySchedulers()
            .subscribe(BeanObserver(object : BaseNetListener<CommonConfig> {
                override fun onSuccess(response: CommonConfig?) {
                    if (response != null) {
                        // Only a non-null answer overwrites the cache, so a null one keeps the
                        // previous JSON while the view still gets null.
                        AppGlobals.saveString("COMMON_CONFIG_KEY", GsonUtils.toJson(response))
                    }
                    view?.showCommonConfig(response)
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onError() {
                    view?.showError()
                }
            }))
    }

    /** A failed check leaves the cached config on screen. */
    fun checkConfig() {
        // The "commonConfig" type asks for the version of the common config rather than the camera
        // config.
        ApiClient.Holder.instance.getApiService().getConfigVersion("commonConfig").applySchedulers()
            .subscribe(CodeObserver(object : BaseNetListener<ConfigVersion> {
                override fun onSuccess(response: ConfigVersion?) {
                    view?.checkConfigVersion(response)
                }

                // No loading was shown for this check, so there is nothing to hide.
                override fun onComplete() {
                }

                override fun onError() {
                }
            }))
    }
}
