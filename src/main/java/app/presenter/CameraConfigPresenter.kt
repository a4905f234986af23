/*
 * Fetches the camera configuration and the upload configuration through the shared API service and
 * reports the results to an attached UploadView. loadCameraConfig caches a non-null camera config
 * as JSON in AppGlobals before handing it, null or not, to the view. saveFile shows a loading
 * state, fetches the upload settings and, when they arrive, passes them with the file name and
 * path to an OssUploadTask run on a new thread. viewOf exposes the view to the package's listener
 * and callback classes.
 */
package app.presenter

import android.app.Activity
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter
import app.util.AppGlobals
import network.ApiClient
import network.applySchedulers
import app.ui.support.GsonUtils
import model.CameraConfigEntity
import model.ModelEntity
import observers.CameraConfigObserver
import observers.UploadConfigObserver
import contract.UploadView

class CameraConfigPresenter : BasePresenter<UploadView>() {

    var uploadTask: OSSAsyncTask<*>? = null

    fun loadCameraConfig() {
        ApiClient.Holder.instance.getApiService().getCameraConfig().applySchedulers().subscribe(CameraConfigObserver(object : BaseNetListener<CameraConfigEntity> {
            override fun onSuccess(response: CameraConfigEntity?) {
                val data = response
                // Only a non-null config is cached, but the view is told of the result even when
                // it is null.
                if (data != null) {
                    val config = GsonUtils.toJson(data)
                    AppGlobals.saveString("CAMERA_CONFIG_KEY", config)
                }
                view?.onConfigLoaded(data)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError() {
                view?.showError()
            }

            override fun onFailure(msg: String?) {
                view?.showError()
            }
        }))
    }

    fun saveFile(context: Activity, fileName: String, filePath: String) {
        // With no view attached, the method returns before any request or upload starts.
        if (view == null) return
        view?.showLoadingIfNeeded()
        ApiClient.Holder.instance.getApiService().getUploadConfig().applySchedulers().subscribe(UploadConfigObserver(object : BaseNetListener<ModelEntity> {
            override fun onSuccess(response: ModelEntity?) {
                val data = response
                if (data != null) {
                    // The upload runs on its own thread; a null config ends the loading state as a
                    // failed request does.
                    Thread(OssUploadTask(this@CameraConfigPresenter, context, data, fileName, filePath)).start()
                } else {
                    view?.hideLoadingIfNeeded()
                }
            }

            // Completion leaves the loading state alone, so after a successful config request it
            // stays shown while the upload thread runs.
            override fun onComplete() {
            }

            // A failed request for the upload config ends the upload's loading state.
            override fun onError() {
                view?.hideLoadingIfNeeded()
            }

            override fun onFailure(msg: String?) {
                view?.hideLoadingIfNeeded()
            }
        }))
    }

    /**
     * viewOf lets other classes read the presenter's view; the result may be null, so its callers
     * check it or use safe calls.
     */
    companion object {
        @JvmStatic
        fun viewOf(presenter: CameraConfigPresenter): UploadView? = presenter.view
    }
}
