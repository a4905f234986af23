package contract

import app.payment.PayEntity
import app.payment.RepoProductEntity
import com.qb.camera.module.base.BaseView
import com.qb.camera.module.home.model.bean.UserEntity

/** The VIP sheet: its products, the order created, and the user reloaded after paying. */
interface PayView : BaseView {

    fun onProductsLoaded(repoList: RepoProductEntity?)

    /**
     * Takes the created order, not a payment's outcome; may be null.
     */
    fun onPayResult(payEntity: PayEntity?)

    fun onLoginSuccess(loginEntity: UserEntity?)
}
