package app.list.listener

import app.list.module.LoadMoreModule
import app.list.module.OnLoadMoreListener

class LoadMoreController : LoadMoreModule {
    var loadMorePending = false
    var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Set to 2 by startLoading, and startLoading acts only when the state is not already 2.
     */
    var loadState = 0

    fun validateState() {
        if (loadMoreListener != null && loadMorePending) {
            throw NullPointerException()
        }
    }

    fun startLoading() {
        if (loadState != 2) {
            loadState = 2
            throw NullPointerException()
        }
    }

    /**
     * The listener is stored before either check, so it stays set even when validateState throws.
     */
    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
        validateState()
        loadMorePending = true
        validateState()
    }
}
