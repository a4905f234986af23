package settingview

import app.model.UpdateInfo
import com.qb.camera.module.base.BaseView

/** A screen with the update check (settings, about us): hands the answer to the update manager. */
interface SettingView : BaseView {
    /**
     * Takes the newest release, or null when the server sent none.
     */
    fun showUpdateDialog(info: UpdateInfo?)
}
