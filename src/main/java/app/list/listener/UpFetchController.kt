/*
 * Up-fetch module whose listener setter stores nothing.
 */
package app.list.listener

import app.list.module.OnUpFetchListener
import app.list.module.UpFetchModule

class UpFetchController : UpFetchModule {

    override fun setOnUpFetchListener(listener: OnUpFetchListener?) {
    }
}
