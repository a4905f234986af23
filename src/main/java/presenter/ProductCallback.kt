package presenter

import app.payment.FlyerProduct
import com.qb.camera.module.base.BaseNetListener

/** The paywall's product, handed to the paywall. */
class ProductCallback(private val p: BuyVipPresenter) : BaseNetListener<FlyerProduct> {

    override fun onSuccess(response: FlyerProduct?) {
        p.view?.showProduct(response)
    }

    override fun onComplete() {
        p.view?.hideLoading()
    }

    override fun onError() {
        p.view?.showError()
    }
}
