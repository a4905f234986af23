/*
 * Sends the version name from AppGlobals to the update endpoint and passes the unwrapped answer to
 * the settings view.
 */
package setting

import app.model.UpdateInfo
import app.net.observer.ResponseObserver
import app.net.response.ApiResponse
import app.util.AppGlobals
import com.qb.camera.App
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter
import network.ApiClient
import network.applySchedulers
import settingview.SettingView

/** Asks the server for the newest release against the installed versionName. */
class SettingPresenter : BasePresenter<SettingView>() {

    fun checkVersion() {
        ApiClient.Holder.instance.getApiService().checkUpdate(AppGlobals.instance.getVersionName(App.getContext()))
            .applySchedulers()
            .subscribe(ResponseObserver(object : BaseNetListener<ApiResponse<UpdateInfo>> {
                override fun onSuccess(response: ApiResponse<UpdateInfo>?) {
                    // A missing envelope or data reaches the view as null.
                    view?.showUpdateDialog(response?.data)
                }

                override fun onComplete() {
                    // Completion only hides loading; the dialog decision stays with the view.
                    view?.hideLoading()
                }

                override fun onError() {
                    view?.showError()
                }
            }))
    }
}
