package contract

import app.payment.CommonConfig
import app.payment.ConfigVersion
import com.qb.camera.module.base.BaseView

/** The home tab: shows the common config and decides on the server's config version. */
interface HomeView : BaseView {
    fun showCommonConfig(homeConfig: CommonConfig?)

    /**
     * Takes the server's config version; the view decides on reloading.
     */
    fun checkConfigVersion(commonVersion: ConfigVersion?)
}
