package contract

import app.model.UpdateInfo
import com.qb.camera.module.base.BaseView

/** The main screen as its presenter sees it; the update check answers through onUpdateChecked. */
interface MainView : BaseView {
    fun <T> onListLoaded(list: List<T>?)

    fun onUpdateChecked(updateInfo: UpdateInfo?)

    /**
     * The presenter calls this when the update check completes.
     */
    fun onLoadFinished()
}
