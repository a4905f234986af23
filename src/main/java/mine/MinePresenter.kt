/*
 * Fetches the single paywall product and hands it to the mine tab; completion hides loading and
 * failure shows the error state.
 */
package mine

import app.net.observer.DetailObserver
import app.payment.FlyerProduct
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter
import mineview.MineView
import network.ApiClient
import network.applySchedulers

/** Loads the VIP product whose price the mine tab's open button shows. */
class MinePresenter : BasePresenter<MineView>() {

    fun getProducts() {
        ApiClient.Holder.instance.getApiService().getProduct().applySchedulers()
            .subscribe(DetailObserver(object : BaseNetListener<FlyerProduct> {
                override fun onSuccess(response: FlyerProduct?) {
                    // A null product is passed through as is.
                    view?.showPrice(response)
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onError() {
                    view?.showError()
                }
            }))
    }
}
