package app.ui.presenter

import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.home.model.bean.UserEntity

/**
 * Hands the loaded user to the start screen, if it is still attached.
 */
class UserLoadListener(private val presenter: SplashPresenter) : BaseNetListener<UserEntity> {

    /**
     * view is null once the screen is detached, so late answers are dropped.
     */
    override fun onSuccess(response: UserEntity?) {
        presenter.view?.onUserLoaded(response)
    }

    override fun onComplete() {
        presenter.view?.hideLoading()
    }

    override fun onError() {
        presenter.view?.showError()
    }
}
