package contract

import app.model.UpdateInfo
import com.qb.camera.module.base.BaseView

/** The main screen as its presenter sees it; the update check answers through onPhotoResult. */
interface MainView : BaseView {
    fun <T> onListLoaded(list: List<T>?)

    fun onPhotoResult(updateInfo: UpdateInfo?)

    fun onLoadFinished()
}
