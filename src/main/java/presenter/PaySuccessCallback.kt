package presenter

import com.qb.camera.module.home.model.bean.UserEntity
import com.qb.camera.module.base.BaseNetListener

/** The user reloaded after a payment, handed to the paywall. */
class PaySuccessCallback(private val presenter: BuyVipPresenter) : BaseNetListener<UserEntity> {

    /**
     * The reloaded user may be null; with no view attached nothing happens.
     */
    override fun onSuccess(response: UserEntity?) {
        presenter.view?.onLoginSuccess(response)
    }

    override fun onComplete() {
        presenter.view?.hideLoading()
    }

    override fun onError() {
        presenter.view?.showError()
    }
}
