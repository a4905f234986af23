/*
 * Forwards responses to a CameraEntity listener; failures pass through the base onError before the
 * listener hears of them.
 */
package observers

import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver
import app.net.response.ApiResponse
import model.CameraEntity

class EntityObserver(private val listener: BaseNetListener<CameraEntity>) : BaseObserver() {
    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(value: Any) {
        // Forwarding is unchecked, so null or wrongly typed data reaches onSuccess as is.
        val apiResponse = value as ApiResponse<*>
        (listener as BaseNetListener<Any?>).onSuccess(apiResponse.data)
    }

    override fun onComplete() {
        listener.onComplete()
    }
}
