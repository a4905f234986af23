package app.ui.contract

import com.qb.camera.module.base.BaseView
import com.qb.camera.module.home.model.bean.UserEntity

/**
 * The start screen: told the user the server returned, which decides where the app goes next.
 */
interface SplashView : BaseView {
    /**
     * user may be null when the server returned none.
     */
    fun onUserLoaded(user: UserEntity?)
}
