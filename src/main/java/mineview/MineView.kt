package mineview

import app.payment.FlyerProduct
import com.qb.camera.module.base.BaseView

/** The mine tab: shows the VIP product's price to a user who never had VIP. */
interface MineView : BaseView {
    /**
     * Takes the VIP product whose price is shown; may be null.
     */
    fun showPrice(product: FlyerProduct?)
}
