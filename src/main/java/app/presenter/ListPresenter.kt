package app.presenter

import com.qb.camera.module.base.BasePresenter
import common.AppExitHandler
import views.ChoosePictureView

class ListPresenter : BasePresenter<ChoosePictureView>() {

    val repository = AppExitHandler()

    companion object {
        @JvmStatic
        fun viewOf(presenter: ListPresenter): ChoosePictureView? = presenter.getView()
    }
}
