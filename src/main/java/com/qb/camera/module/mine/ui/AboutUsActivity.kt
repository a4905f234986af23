/*
 * Fills the about screen and wires its three rows. The two document rows open HtmlWebActivity with
 * the "title" and "url" extras it reads, and the update row asks the SettingPresenter to check the
 * version. showUpdateDialog passes the answer to the shared UpdateManager.
 */
package com.qb.camera.module.mine.ui

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.model.UpdateInfo
import app.ui.support.ViewClickListener
import app.update.UpdateManager
import app.util.AppGlobals
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityAboutUsBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import setting.SettingPresenter
import settingview.SettingView

/** About us: the app's name and version, the user agreement and privacy pages, and the update check. */
class AboutUsActivity : BaseActivity<ViewBinding, BasePresenter<*>>(), SettingView {
    /**
     * BaseActivity calls this in onCreate, so each screen instance gets its own SettingPresenter.
     */
    override fun createPresenter() = SettingPresenter()

    /**
     * The binding is typed only as ViewBinding, so the code below casts it back to
     * ActivityAboutUsBinding.
     */
    override fun getViewBinding(): ViewBinding = ActivityAboutUsBinding.inflate(layoutInflater)

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.mine_about_us_text))
        (binding as ActivityAboutUsBinding).run {
            // The version name fills the format string's placeholder.
            aboutUsAppVersionTv.text =
                String.format(getString(R.string.about_us_app_version_text), AppGlobals.instance.getVersionName(this@AboutUsActivity))

            aboutUsUserPrivateTv.setOnClickListener(ViewClickListener(aboutUsUserPrivateTv) {
                startActivity(Intent(this@AboutUsActivity, HtmlWebActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", "https://www.vendor.example/app/protocol/user")
                })
            })

            aboutUsPrivateTv.setOnClickListener(ViewClickListener(aboutUsPrivateTv) {
                startActivity(Intent(this@AboutUsActivity, HtmlWebActivity::class.java).apply {
                    putExtra("title", "隐私政策")
                    putExtra("url", "https://www.vendor.example/app/protocol/privacy")
                })
            })

            aboutUsUpdateTv.setOnClickListener(ViewClickListener(aboutUsUpdateTv) {
                (getMPresenter() as SettingPresenter).checkVersion()
            })
        }
    }

    /**
     * Left empty, so the version check shows no loading or error state on this screen.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError() {
    }

    /** Like the settings screen: a check the user asked for, so not silent. */
    override fun showUpdateDialog(info: UpdateInfo?) {
        // The manager is created lazily and then reused by any screen that checks for updates.
        if (UpdateManager.instance == null) {
            UpdateManager.instance = UpdateManager()
        }
        // Pointed at this screen on every call, so checkUpdate uses the screen that asked, not an
        // earlier one.
        UpdateManager.context = this
        UpdateManager.instance?.checkUpdate(info, false)
    }
}
