/*
 * Abstract base whose subclasses supply a layout resource id and bind their own view.
 */
package app.base.item

import androidx.annotation.LayoutRes

abstract class BaseItemView<T> {

    /**
     * Both lists are created on first access, with no locking across threads.
     */
    val primaryIds: Lazy<MutableList<Int>> = lazy(LazyThreadSafetyMode.NONE) {
        mutableListOf()
    }

    val secondaryIds: Lazy<MutableList<Int>> = lazy(LazyThreadSafetyMode.NONE) {
        mutableListOf()
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun bindView()

}
