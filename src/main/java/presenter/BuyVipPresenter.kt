package presenter

import contract.BuyVipView
import com.qb.camera.module.base.BasePresenter

/** The paywall's presenter: its requests are made by the screen and answered to the view through the callbacks. */
class BuyVipPresenter : BasePresenter<BuyVipView>()
