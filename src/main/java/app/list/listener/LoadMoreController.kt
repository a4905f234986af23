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

    /**
     * Once both the listener and the pending flag are set, load-more starts again from state 0.
     */
    fun validateState() {
        if (loadMoreListener != null && loadMorePending) {
            loadState = 0
        }
    }

    fun startLoading() {
        if (loadState != 2) {
            loadState = 2
            loadMoreListener?.onLoadMore()
        }
    }

    /**
     * The listener is stored before either check; the second check sees it with the pending flag set.
     */
    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
        validateState()
        loadMorePending = true
        validateState()
    }
}
