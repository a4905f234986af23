package com.qb.camera.module.base

import app.ui.support.LogUtil
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The Rx observer the requests are subscribed with; subclasses unwrap the answer for their listener.
 */
abstract class BaseObserver : Observer<Any> {

    /**
     * The disposable is not kept, so this observer cannot cancel its request.
     */
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * This only logs. Subclasses call super first to keep the log.
     */
    override fun onError(e: Throwable) {
        LogUtil.logError("request failed: $e")
    }
}
