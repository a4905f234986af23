/*
 * Sends the installed versionName to the update endpoint and unwraps the envelope for the main
 * view.
 */
package presenter

import contract.MainView
import app.model.UpdateInfo
import app.net.observer.ResponseObserver
import app.net.response.ApiResponse
import com.qb.camera.App
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter
import network.ApiClient
import network.applySchedulers

class MainPresenter : BasePresenter<MainView>() {

    /** Asks the server for a release newer than the installed one; the answer goes to the view's onUpdateChecked. */
    fun checkUpdate() {
        val app = App.instance
        // PackageInfo.versionName may be null; an empty name is sent in that case.
        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        ApiClient.Holder.instance.getApiService().checkUpdate(versionName).applySchedulers()
            .subscribe(ResponseObserver(object : BaseNetListener<ApiResponse<UpdateInfo>> {
                override fun onSuccess(response: ApiResponse<UpdateInfo>?) {
                    // The envelope is kept whole by this observer, so the data is unwrapped here;
                    // it is null when the envelope or its data is null.
                    view?.onUpdateChecked(response?.data)
                }

                override fun onComplete() {
                    // Ends with onLoadFinished rather than hideLoading.
                    view?.onLoadFinished()
                }

                override fun onError() {
                    view?.showError()
                }
            }))
    }
}
