/*
 * Builds the settings screen: the title and a white status bar, links to the two agreement pages
 * and to account cancellation, the installed version name, and an update check. Tapping the update
 * row asks SettingPresenter to check the version. The presenter's reply comes back through
 * showUpdateDialog, which hands the result to the shared UpdateManager with this activity as its
 * context.
 */
package com.qb.camera.module.mine.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.qb.camera.App
import com.qb.camera.databinding.ActivitySettingBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import setting.SettingPresenter
import settingview.SettingView
import app.model.UpdateInfo
import app.update.UpdateManager
import app.ui.support.ViewClickListener

class SettingActivity: BaseActivity<ViewBinding, BasePresenter<*>>(), SettingView {
    override fun createPresenter() = SettingPresenter()

    override fun getViewBinding(): ViewBinding =
        ActivitySettingBinding.inflate(layoutInflater)

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.main_setting_text))

        // Status bar setup must run before the first frame to avoid a visible flash; the chained
        // calls end with init().
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(R.color.white)
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(true)
        immersionBar.init()

        binding.run {
            settingUserPrivateTv.setOnClickListener(ViewClickListener(settingUserPrivateTv){
                // Both agreement rows open HtmlWebActivity with the same two extras, a title and a
                // url, and differ only in their values.
                startActivity(Intent(this@SettingActivity,HtmlWebActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", "https://www.vendor.example/app/protocol/user")
                })
            })

            settingPrivateTv.setOnClickListener(ViewClickListener(settingPrivateTv){
                startActivity(Intent(this@SettingActivity,HtmlWebActivity::class.java).apply {
                    putExtra("title", "隐私政策")
                    putExtra("url", "https://www.vendor.example/app/protocol/privacy")
                })
            })

            settingAccountCancelTv.setOnClickListener(ViewClickListener(settingAccountCancelTv){
                startActivity(Intent(this@SettingActivity,AccountCancelActivity::class.java))
            })

            // The version name is read from the package manager. If the lookup throws
            // NameNotFoundException, the stack trace is printed and an empty string is formatted
            // in instead.
            settingAppVersionTv.text = String.format(getString(R.string.about_us_app_version_text),
                App.instance.packageManager.run {try { getPackageInfo(App.instance.packageName, 0).versionName } catch (e: PackageManager.NameNotFoundException) { e.printStackTrace()
                        ""}}
            )

            settingUpdateTv.setOnClickListener(ViewClickListener(settingUpdateTv) {
                (getMPresenter() as SettingPresenter).checkVersion()
            })
        }
    }

    private val binding: ActivitySettingBinding get() = getBinding() as ActivitySettingBinding

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError() {

    }

    override fun showUpdateDialog(info: UpdateInfo?) {
        // shared update manager, created on first use
        if (UpdateManager.instance == null) {
            UpdateManager.instance = UpdateManager()
        }
        // The context is set on every call, before checkUpdate, so the manager works with this
        // activity rather than one left from an earlier call.
        UpdateManager.context = this
        UpdateManager.instance?.checkUpdate(info, false)
    }
}
