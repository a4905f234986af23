package presenter

import app.payment.PayEntity
import com.qb.camera.module.base.BaseNetListener

/** The order created for the chosen product and pay way, handed to the paywall. */
class OrderCallback(private val p: BuyVipPresenter) : BaseNetListener<PayEntity> {

    override fun onSuccess(response: PayEntity?) {
        p.view?.onOrderCreated(response)
    }

    override fun onComplete() {
        p.view?.hideLoading()
    }

    override fun onError() {
        p.view?.showError()
    }
}
