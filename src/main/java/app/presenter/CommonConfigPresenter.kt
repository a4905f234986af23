package app.presenter

import com.qb.camera.module.base.BasePresenter
import config.PresenterModel
import views.SavePictureResultView

class CommonConfigPresenter : BasePresenter<SavePictureResultView>() {

    val repository = PresenterModel()

    companion object {
        @JvmStatic
        fun viewOf(presenter: CommonConfigPresenter): SavePictureResultView? = presenter.getView()
    }
}
