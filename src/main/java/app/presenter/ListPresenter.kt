/*
 * Presenter for a ChoosePictureView that requests a category's demo pictures from the API service.
 * It reports the list, the end of loading and errors to the view. viewOf exposes that view to
 * ListNetListener.
 */
package app.presenter

import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter
import common.AppExitHandler
import contract.ChoosePictureView
import model.DemoEntity
import network.ApiClient
import network.applySchedulers
import observers.DemoListObserver

class ListPresenter : BasePresenter<ChoosePictureView>() {

    val repository = AppExitHandler()

    /** The demo pictures of a category, shown in the screen's header. */
    fun getDemoList(categoryCode: String) {
        ApiClient.Holder.instance.getApiService().getDemoList(categoryCode).applySchedulers()
            .subscribe(DemoListObserver(object : BaseNetListener<ArrayList<DemoEntity>> {
                override fun onSuccess(response: ArrayList<DemoEntity>?) {
                    // A null response is passed on as it is.
                    view?.showDemoList(response)
                }

                override fun onComplete() {
                    view?.hideLoading()
                }

                // No onFailure is overridden here, so that path falls back to BaseNetListener's
                // own implementation.
                override fun onError() {
                    view?.showError()
                }
            }))
    }

    companion object {
        @JvmStatic
        fun viewOf(presenter: ListPresenter): ChoosePictureView? = presenter.view
    }
}
