/*
 * Abstract adapter base holding two integer lists, created lazily without synchronization;
 * subclasses supply view holder creation and a refresh step.
 */
package adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class ViewHolderAdapter<T, VH : BaseViewHolder> {
    val positions by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }
    val selections by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }

    abstract fun createViewHolder(): BaseViewHolder
    abstract fun refresh()
}
