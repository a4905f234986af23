/*
 * Unwraps ApiResponse values into a demo list for a BaseNetListener, with base error handling on
 * failure and completion relayed as is.
 */
package observers

import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver
import app.net.response.ApiResponse
import model.DemoEntity

class DemoListObserver(private val listener: BaseNetListener<java.util.ArrayList<DemoEntity>>) : BaseObserver() {
    override fun onError(e: Throwable) {
        super.onError(e)
        listener.onError()
    }

    override fun onNext(value: Any) {
        val apiResponse = value as ApiResponse<*>
        val apiData = apiResponse.data as java.util.ArrayList<DemoEntity>?
        apiData?.let {
            listener.onSuccess(it)
        }
    }

    override fun onComplete() {
        listener.onComplete()
    }
}
