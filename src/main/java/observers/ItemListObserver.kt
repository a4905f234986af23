/*
 * Delivers a CommonConfig from each ApiResponse to the listener; errors reach the base handler
 * first, and completion is forwarded.
 */
package observers

import app.payment.CommonConfig
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver
import app.net.response.ApiResponse

class ItemListObserver(private val listener: BaseNetListener<CommonConfig>) : BaseObserver() {
    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    override fun onNext(value: Any) {
        val apiResponse = value as ApiResponse<*>
        // The nullable cast lets null data be skipped below, while non-null data of another type
        // throws ClassCastException.
        val apiData = apiResponse.data as CommonConfig?
        apiData?.let {
            listener.onSuccess(it)
        }
    }

    override fun onComplete() {
        listener.onComplete()
    }
}
