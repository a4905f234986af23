/*
 * Relays a network stream to a ConfigVersion listener, running the base error handling first and
 * forwarding completion unchanged.
 */
package observers

import app.payment.ConfigVersion
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver
import app.net.response.ApiResponse

class ConfigItemObserver(private val listener: BaseNetListener<ConfigVersion>) : BaseObserver() {
    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(value: Any) {
        // Widening the listener to Any? passes the data, null included, without checking that it
        // is a ConfigVersion.
        val apiResponse = value as ApiResponse<*>
        (listener as BaseNetListener<Any?>).onSuccess(apiResponse.data)
    }

    override fun onComplete() {
        listener.onComplete()
    }
}
