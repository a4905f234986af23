package presenter

import com.qb.camera.module.home.model.bean.UserEntity
import com.qb.camera.module.base.BaseNetListener

/** The user reloaded after a payment, handed to the paywall. */
class PaySuccessCallback(private val p: BuyVipPresenter) : BaseNetListener<UserEntity> {

    override fun onSuccess(response: UserEntity?) {
        p.view?.onLoginSuccess(response)
    }

    override fun onComplete() {
        p.view?.hideLoading()
    }

    override fun onError() {
        p.view?.showError()
    }
}
