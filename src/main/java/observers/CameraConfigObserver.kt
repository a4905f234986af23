/*
 * Bridges a response stream to a BaseNetListener: errors run the base handler and then notify the
 * listener, while completion passes straight through.
 */
package observers

import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver
import app.net.response.ApiResponse
import model.CameraConfigEntity

class CameraConfigObserver(private val listener: BaseNetListener<CameraConfigEntity>) : BaseObserver() {
    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(value: Any) {
        // Any value that is not an ApiResponse throws here; its data, even null, reaches onSuccess
        // without a type check.
        val apiResponse = value as ApiResponse<*>
        (listener as BaseNetListener<Any?>).onSuccess(apiResponse.data)
    }

    override fun onComplete() {
        listener.onComplete()
    }
}
