/*
 * Decides whether to offer an app update and shows the prompt dialog. checkUpdate stores the
 * received UpdateInfo in AppState and in SharedPreferences, then calls showUpdateDialog, which
 * builds the dialog from AppState.updateInfo. The companion context must be set before either
 * method is called, because both dereference it with !!. A tap on the update button hands the
 * download to NotificationService.
 */
package app.update

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import state.AppState
import common.AppExitHandler
import app.model.UpdateInfo
import app.ui.support.LogUtil
import app.ui.support.ShapeType
import app.util.ScreenUtil
import com.jinshu.qb.android.R
import com.qb.camera.App
import com.qb.camera.module.upgrade.NotificationService

class UpdateManager {


    /**
     * Shared across all callers. context is dereferenced with !!, so it has to be assigned first.
     */
    companion object {

        @JvmField
        var context: Context? = null
        @JvmField
        var updateAvailable = false

        @JvmField
        var instance: UpdateManager? = null
    }

    @JvmField
    var silent: Boolean = false
    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var prefs: SharedPreferences? = null

    @SuppressLint("NewApi")
    fun showUpdateDialog() {
        // An open dialog is dismissed before a new one is built, so two prompts never stack.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_download, null)
        dialog = Dialog(context!!, R.style.TransparentDialog)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(dialogView)
        //点击dialog弹窗以外的区域弹窗消失
        dialog!!.setCanceledOnTouchOutside(true)
        //获取窗口对象及参数对象以修改对话框的布局设置, 设置对话框显示位置
        val dialogWindow = dialog!!.window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER //设置对话框居中
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽度适应父容器
        dialogWindow.attributes = lp
        val view_bottom = dialogView.findViewById<View>(R.id.view_bottom)
        // An 8 dp corner radius in pixels; at density 3 that is 24.
        val radius = (ScreenUtil.density() * 8).toInt()
        val bgColorNor: Int = ContextCompat.getColor(context!!, com.luck.lib.camerax.R.color.white)
        val bgColorPressed: Int = ContextCompat.getColor(context!!, com.luck.lib.camerax.R.color.white)
        // top corners stay square, bottom corners are rounded
        val cornerRadius = floatArrayOf(0f, 0f, 0f, 0f, radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())
        val bgDr = GradientDrawable()
        bgDr.setColor(bgColorNor)
        bgDr.setCornerRadii(cornerRadius)
        bgDr.setStroke(0, bgColorPressed)
        bgDr.shape = ShapeType.RECTANGLE.typeValue
        view_bottom.background = bgDr
        val ll_progress = dialogView.findViewById<LinearLayout>(R.id.ll_progress)
        val ll_bottom = dialogView.findViewById<LinearLayout>(R.id.ll_bottom)
        val tv_update_cancel = dialogView.findViewById<TextView>(R.id.tv_update_cancel)
        val tv_update = dialogView.findViewById<TextView>(R.id.tv_update)
        // The dialog opens in prompt mode: the buttons are visible and the progress row is hidden.
        ll_bottom.visibility = View.VISIBLE
        ll_progress.visibility = View.GONE

        val tv_version = dialogView.findViewById<TextView>(R.id.tv_version)
        tv_version.text = 'V'.toString() + AppState.updateInfo?.version

        val tv_desc = dialogView.findViewById<TextView>(R.id.tv_desc)
        // The !! throws if updateInfo or its remark is null. Newlines become <br> because HTML
        // rendering collapses plain line breaks.
        val remark = AppState.updateInfo?.remark!!.replace("\n", "<br>")
        tv_desc.text = Html.fromHtml(remark)
        // For a forced upgrade the cancel button is hidden, and both outside taps and back are
        // blocked, so the update button is the only way out.
        if (AppState.updateInfo?.isForcedUpgrade!!) {
            tv_update_cancel.visibility = View.GONE
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
        } else {
            dialog!!.setCanceledOnTouchOutside(true)
        }
        tv_update_cancel.setOnClickListener { dialog!!.dismiss() }
        tv_update.setOnClickListener {
            dialog!!.dismiss()
            // The dialog is dismissed first; the download then runs in NotificationService,
            // started from the shared context.
            context!!.startService(Intent(context, NotificationService::class.java))
        }
        // Any exception from show is printed and swallowed, so the caller continues normally.
        try {
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkUpdate(updateInfo: UpdateInfo?, silent: Boolean) {
        this.silent = silent
        prefs = context!!.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
        // A null or disabled update goes to the else branch, which only toasts, and only when not
        // silent.
        if (updateInfo != null && updateInfo.isEnabled) {
            updateAvailable = true
            AppState.updateInfo = updateInfo
            // The version last offered is read before the new one is saved under the same key.
            val versionName = prefs?.getString(context!!.resources.getString(R.string.versionName), "")!!
            val editor = prefs!!.edit()
            editor.putString("versionName_v", AppState.updateInfo?.version)
            editor.putString("updateLog_v", AppState.updateInfo?.remark)
            editor.putString("downloadUrl_v", AppState.updateInfo?.downloadUrl)
            editor.putBoolean("updateInstall_v", AppState.updateInfo?.isForcedUpgrade!!)
            editor.putString("size_v", AppState.updateInfo?.size)
            editor.commit()

            // Skipped while the dialog is already showing, so repeated checks do not reopen it.
            if (updateAvailable && (dialog == null || !dialog!!.isShowing)) {
                val versionStr = ("当前获取的版本：" + AppState.updateInfo?.version
                        + "保存的版本：" + versionName)
                LogUtil.logMessage(Log.INFO, "", versionStr)
                // A forced upgrade or a non-silent check always shows the dialog. Otherwise it
                // shows only when the stored version is empty or differs. Example: stored "1.2",
                // new "1.2", silent, not forced gives no dialog.
                if (AppState.updateInfo?.isForcedUpgrade!! || !silent) {
                    showUpdateDialog()
                } else if (versionName == "" || versionName != AppState.updateInfo?.version) {
                    showUpdateDialog()
                }
            }
        } else {
            if (!this.silent) {
                AppExitHandler.showToast(App.instance.resources.getString(R.string.update_hint_5))
            }
        }
    }
}
