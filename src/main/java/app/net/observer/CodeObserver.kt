/*
 * Forwards a ConfigVersion request's events to its listener. At runtime the cast checks only the
 * ApiResponse class, because the type argument is erased, and a non-ApiResponse item throws
 * ClassCastException in onNext.
 */
package app.net.observer

import app.net.response.ApiResponse
import app.payment.ConfigVersion
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver

class CodeObserver(val listener: BaseNetListener<ConfigVersion>) : BaseObserver() {
    override fun onNext(t: Any) {
        val response = t as ApiResponse<ConfigVersion>
        listener.onSuccess(response.data)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    override fun onComplete() {
        listener.onComplete()
    }

}
