/*
 * Covers the VIP sheet's three calls in their usual order: loadVipInfo fills the sheet,
 * createOrder answers with the pay data for the chosen product, and getOrderResult reloads the
 * user once paying ends. Each request uses its own observer type, and all deliver on the main
 * thread through applySchedulers.
 */
package presenter

import app.net.observer.ItemListObserver
import app.net.observer.ModelObserver
import app.net.observer.UserProfileObserver
import app.payment.OrderRequest
import app.payment.PayEntity
import app.payment.RepoProductEntity
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.home.model.bean.UserEntity
import contract.PayView
import network.ApiClient
import network.applySchedulers

/**
 * The VIP sheet's requests: its products, the order for the chosen product and pay way, and after a payment the
 * user as the server now has it.
 */
class PayPresenter : BasePresenter<PayView>() {

    fun loadVipInfo() {
        // Paired with hideLoading in both onComplete and onError, so the spinner clears whether
        // the list arrives or not.
        view?.showLoading()
        ApiClient.Holder.instance.getApiService().getProductList().applySchedulers()
            .subscribe(ModelObserver(object : BaseNetListener<RepoProductEntity> {
                override fun onSuccess(response: RepoProductEntity?) {
                    view?.onProductsLoaded(response)
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onError() {
                    // A failed product list only hides the spinner; no error state is shown.
                    view?.hideLoading()
                }
            }))
    }

    /**
     * Shows no loading, so its onComplete has nothing to hide.
     */
    fun createOrder(request: OrderRequest) {
        ApiClient.Holder.instance.getApiService().createOrder(request).applySchedulers()
            .subscribe(ItemListObserver(object : BaseNetListener<PayEntity> {
                override fun onSuccess(response: PayEntity?) {
                    // The order's pay data goes to the view, which starts the payment.
                    view?.onPayResult(response)
                }

                override fun onComplete() {
                }

                override fun onError() {
                    view?.showError()
                }
            }))
    }

    fun getOrderResult() {
        // The reload after paying shows its own spinner.
        view?.showLoading()
        ApiClient.Holder.instance.getApiService().getOrderResult().applySchedulers()
            .subscribe(UserProfileObserver(object : BaseNetListener<UserEntity> {
                override fun onSuccess(response: UserEntity?) {
                    // The user from the order result arrives through onLoginSuccess.
                    view?.onLoginSuccess(response)
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onError() {
                    // Hiding first keeps the spinner from staying over the error state.
                    view?.hideLoading()
                    view?.showError()
                }
            }))
    }
}
