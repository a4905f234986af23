/*
 * Passes a picture list, possibly null, to the ListPresenter's view. It hides loading on
 * completion and shows the error on either failure path.
 */
package app.presenter

import com.qb.camera.module.base.BaseNetListener

class ListNetListener(private val presenter: ListPresenter) : BaseNetListener<ArrayList<PictureFileEntity>> {

    override fun onSuccess(response: ArrayList<PictureFileEntity>?) {
        // The cast only restates the parameter's own type, and a null response stays null.
        @Suppress("UNCHECKED_CAST")
        val list = response as ArrayList<PictureFileEntity>?
        ListPresenter.viewOf(presenter)?.onPictureList(list)
    }

    override fun onComplete() {
        ListPresenter.viewOf(presenter)?.hideLoading()
    }

    override fun onError() {
        ListPresenter.viewOf(presenter)?.showError()
    }

    override fun onFailure(msg: String?) {
        ListPresenter.viewOf(presenter)?.showError()
    }
}
