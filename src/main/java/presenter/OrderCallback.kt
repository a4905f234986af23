package presenter

import app.payment.PayEntity
import com.qb.camera.module.base.BaseNetListener

/** The order created for the chosen product and pay way, handed to the paywall. */
class OrderCallback(private val presenter: BuyVipPresenter) : BaseNetListener<PayEntity> {

    /**
     * Passes the order, possibly null; with no view attached nothing happens.
     */
    override fun onSuccess(response: PayEntity?) {
        presenter.view?.onOrderCreated(response)
    }

    override fun onComplete() {
        presenter.view?.hideLoading()
    }

    override fun onError() {
        presenter.view?.showError()
    }
}
