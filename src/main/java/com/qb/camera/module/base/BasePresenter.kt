/*
 * Holds a weak reference to an attached view so a presenter can reach it without keeping it alive.
 * Call onAttach first; view returns null after onDetach or garbage collection.
 */
package com.qb.camera.module.base

import java.lang.ref.WeakReference

open class BasePresenter<V : BaseView> {

    /**
     * Stays null until onAttach is called, and again after onDetach.
     */
    private var mViewRef: WeakReference<V>? = null

    /**
     * P类销毁时一定要释放引用，防止内存泄露
     */
    fun onDetach() {
        if (mViewRef != null) {
            mViewRef?.clear()
            mViewRef = null
        }

    }

    /**
     * 判断是否与View建立了关联
     */
    private val isViewAttached: Boolean
        get() = mViewRef != null && mViewRef?.get() != null

    /**
     * 获取绑定的View
     */
    val view: V?
        get() = if (isViewAttached) {
            mViewRef?.get()
        } else null

    /**
     * 与View建立关联
     */
    fun onAttach(view: V) {
        mViewRef = WeakReference(view)
    }


}
