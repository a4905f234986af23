package contract

import app.payment.CommonConfig
import com.qb.camera.module.base.BaseView

/** The result screen as its presenter sees it. */
interface SavePictureResultView : BaseView {
    /**
     * Takes the common config; the presenter may pass null.
     */
    fun showCommonConfig(config: CommonConfig?)
}
