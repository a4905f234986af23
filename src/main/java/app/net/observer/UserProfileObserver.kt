/*
 * Passes UserEntity data from ApiResponse.data to the listener. Because super.onError runs before
 * listener.onError, any base-class error handling is done before the listener reacts.
 */
package app.net.observer

import app.net.response.ApiResponse
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BaseObserver
import com.qb.camera.module.home.model.bean.UserEntity

class UserProfileObserver(val listener: BaseNetListener<UserEntity>) : BaseObserver() {
    override fun onNext(t: Any) {
        val response = t as ApiResponse<UserEntity>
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
