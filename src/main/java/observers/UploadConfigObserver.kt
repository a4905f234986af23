/*
 * Connects a response stream to a ModelEntity listener, running base error handling before the
 * listener's onError and forwarding completion.
 */
package observers

import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver
import app.net.response.ApiResponse
import model.ModelEntity

class UploadConfigObserver(private val listener: BaseNetListener<ModelEntity>) : BaseObserver() {
    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(value: Any) {
        // Data is handed over without a type check, so null also arrives at onSuccess.
        val apiResponse = value as ApiResponse<*>
        (listener as BaseNetListener<Any?>).onSuccess(apiResponse.data)
    }

    override fun onComplete() {
        listener.onComplete()
    }
}
