package contract

import app.payment.FlyerProduct
import app.payment.PayEntity
import com.qb.camera.module.base.BaseView
import com.qb.camera.module.home.model.bean.UserEntity

/** The paywall: its product, the order created for it, and the user reloaded after paying. */
interface BuyVipView : BaseView {

    fun showProduct(product: FlyerProduct?)

    fun onOrderCreated(order: PayEntity?)

    /**
     * Called with the user reloaded after a payment, despite the name.
     */
    fun onLoginSuccess(user: UserEntity?)
}
