/*
 * Callbacks a presenter's view implements for showing loading and errors.
 */
package com.qb.camera.module.base

interface BaseView {

    fun showLoading()

    fun showError()

    fun hideLoading()
}
