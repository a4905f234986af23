package com.qb.camera.module.base

/**
 * What a request tells its presenter: the payload on success, then completion; or an error.
 */
interface BaseNetListener<T> {

    fun onSuccess(response: T?)

    fun onComplete()

    fun onError()

    /**
     * Optional, because it is empty by default, unlike the other three callbacks.
     */
    fun onFailure(msg: String?) {
    }
}
