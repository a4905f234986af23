package app.ui.presenter

import app.ui.contract.SplashView
import com.qb.camera.module.base.BasePresenter
import network.ApiClient

/**
 * Presenter of the start screen; its model is the API client the user is loaded through.
 */
class SplashPresenter : BasePresenter<SplashView>() {
    /**
     * Uses ApiClient's shared instance rather than building its own client.
     */
    val model: ApiClient = ApiClient.Holder.instance
}
