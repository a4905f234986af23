/*
 * Relays the paywall product request to the presenter's current view, if one is attached.
 */
package presenter

import app.payment.FlyerProduct
import com.qb.camera.module.base.BaseNetListener

/** The paywall's product, handed to the paywall. */
class ProductCallback(private val presenter: BuyVipPresenter) : BaseNetListener<FlyerProduct> {

    override fun onSuccess(response: FlyerProduct?) {
        // The product may be null.
        presenter.view?.showProduct(response)
    }

    override fun onComplete() {
        presenter.view?.hideLoading()
    }

    override fun onError() {
        presenter.view?.showError()
    }
}
