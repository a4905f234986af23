/*
 * Unlike the other observers here, it hands the whole ApiResponse<UpdateInfo> to onSuccess rather
 * than its data alone, so the listener gets the wrapper itself. Errors and completion are
 * forwarded in the same way.
 */
package app.net.observer

import app.net.response.ApiResponse
import app.model.UpdateInfo
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver

class ResponseObserver(val listener: BaseNetListener<ApiResponse<UpdateInfo>>) : BaseObserver() {
    override fun onNext(t: Any) {
        val response = t as ApiResponse<UpdateInfo>
        listener.onSuccess(response)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    override fun onComplete() {
        listener.onComplete()
    }

}
