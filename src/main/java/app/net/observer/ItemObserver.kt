/*
 * Unwraps each emitted ApiResponse into its PayEntity data for onSuccess. The error path lets the
 * base observer see the throwable, while the listener only learns that an error happened.
 */
package app.net.observer

import app.net.response.ApiResponse
import app.payment.PayEntity
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver

class ItemObserver(val listener: BaseNetListener<PayEntity>) : BaseObserver() {
    override fun onNext(t: Any) {
        val response = t as ApiResponse<PayEntity>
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
