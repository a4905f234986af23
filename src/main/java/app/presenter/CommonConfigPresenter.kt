/*
 * Presenter for a SavePictureResultView; it only adds viewOf, which lets CommonConfigListener
 * reach the view.
 */
package app.presenter

import com.qb.camera.module.base.BasePresenter
import contract.SavePictureResultView

class CommonConfigPresenter : BasePresenter<SavePictureResultView>() {

    companion object {
        @JvmStatic
        fun viewOf(presenter: CommonConfigPresenter): SavePictureResultView? = presenter.view
    }
}
