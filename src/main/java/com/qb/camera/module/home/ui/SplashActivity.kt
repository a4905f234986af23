/*
 * Runs the launch screen: it reads the stored privacy-consent state, shows the consent dialog when
 * needed, then requests the current user and routes to the next screen. onCreateFollow either
 * shows the dialog or calls proceedToNextStep directly, and both dialog buttons also end in
 * proceedToNextStep. That method branches on protocolStatus, which the dialog rewrites just before
 * calling it, and leads to loadUser, which sends the user request. onUserLoaded takes a loaded
 * user, sets analytics identity and properties, stores the user and starts the guide, main or VIP
 * purchase screen before finishing this activity.
 */
package com.qb.camera.module.home.ui

import app.ui.support.ViewClickListener
import app.ui.contract.SplashView

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import app.util.AppGlobals

import common.AppExitHandler

import cn.thinkingdata.android.ThinkingAnalyticsSDK

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jinshu.qb.android.R
import com.qb.camera.App
import com.qb.camera.databinding.ActivitySplashBinding
import com.qb.camera.module.base.BaseActivity
import com.qb.camera.module.base.BasePresenter
import com.qb.camera.module.home.model.bean.UserEntity
import com.obvara.report.DeviceConfigure
import com.obvara.report.QBReporter
import com.tencent.bugly.crashreport.CrashReport
import com.ut.device.UTDevice

import state.AppState
import app.common.setChannelFlag
import app.common.setUmengChannel

import network.ApiClient
import network.applySchedulers

import app.ui.support.DialogConfirmListener
import app.ui.support.ConfirmDialogAction
import app.ui.support.CancelDialogAction
import app.ui.support.LogUtil
import app.ui.support.NetworkState
import app.ui.support.PrivacyPolicySpan
import app.ui.support.TrackingManager
import app.ui.support.UserAgreementSpan

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

import org.json.JSONObject

import app.net.observer.UserObserver

import app.ui.presenter.SplashPresenter
import app.ui.presenter.UserLoadListener

import app.ui.callback.DeviceConfigCallback

class SplashActivity : BaseActivity<ViewBinding, BasePresenter<*>>(), SplashView {

    companion object Constant {
        /**
         * Value meaning no consent is recorded; 1 is the only other value the code acts on,
         * meaning the user agreed.
         */
        const val NO_PROTOCOL_STATE = 0
    }

    /**
     * In-memory copy of the stored PROTOCOL_STATUS_FLAG; proceedToNextStep reads it, so it must be
     * updated before that call.
     */
    private var protocolStatus: Int = NO_PROTOCOL_STATE

    /**
     * The binding is inflated from the splash layout but returned as a plain ViewBinding, matching
     * the base class type parameter.
     */
    override fun getViewBinding(): ViewBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun onCreateFollow(savedInstanceState: Bundle?) {
        TrackingManager.track("start_page")

        // A missing store or missing key both fall back to 0, so a first launch always shows the
        // consent dialog.
        protocolStatus = AppGlobals.mmkv?.decodeInt("PROTOCOL_STATUS_FLAG", NO_PROTOCOL_STATE) ?: NO_PROTOCOL_STATE
        when (protocolStatus) {
            NO_PROTOCOL_STATE -> {
                showPrivacyDialog()
            }
            1 -> {
                // Status 1 alone is not enough: the separate agree flag must also be true,
                // otherwise the dialog is shown again. AppState.privacyAgreed is set from the flag
                // before any later step reads it.
                val isLocalAgree = AppGlobals.mmkv?.decodeBool("AGREE_PRIVATE_FLAG", false) ?: false
                AppState.privacyAgreed = isLocalAgree
                if (isLocalAgree) {
                    proceedToNextStep()
                } else {
                    showPrivacyDialog()
                }
            }
        }
    }

    override fun setWindowFlag() {
        super.setWindowFlag()
        // The no-title feature is requested right after the base setup, since window features must
        // be requested before content is set; ImmersionBar then hides both system bars for a
        // full-screen splash.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_HIDE_BAR)
            fullScreen(true)
            init()
        }
    }

    private fun proceedToNextStep() {
        when (protocolStatus) {
            // Agreed path: the user load is delayed by 3000 ms on the main thread, while the
            // device configuration request runs with the same handler passed to its callback.
            1 -> {
                // 隐私协议有同意
                if (Build.VERSION.SDK_INT < 29) {
                    //Qreprot 上传设备信息
                    QBReporter.updateDeviceInfo()
                }

                val uiHandler = Handler(Looper.getMainLooper())
                uiHandler.postDelayed({ loadUser() }, 3000)

                //加载配置
                DeviceConfigure.get("qid", DeviceConfigCallback(uiHandler, this, 0))
            }

            else -> {
                // Declined or unknown status skips reporting and configuration and loads the user
                // at once.
                loadUser()
            }
        }
    }

    // Loads the user through the presenter's model and reports back via onUserLoaded
    fun loadUser() {
        // The cast relies on createPresenter returning a SplashPresenter; the request is skipped
        // when the presenter has no attached view.
        val presenter = mPresenter as SplashPresenter
        if (presenter.view != null) {
            val model = presenter.model
            val listener = UserLoadListener(presenter)
            // Throws a NullPointerException if the presenter has no model, before any request is
            // sent.
            Objects.requireNonNull(model)
            // The user request goes straight to the API service; UserObserver receives the result
            // and passes it on through a UserLoadListener built around the presenter.
            ApiClient.Holder.instance.getApiService().getUser().applySchedulers().subscribe(UserObserver(listener))
        }
    }

    private fun showPrivacyDialog() {
        val alertListener = object : DialogConfirmListener {
            override fun onConfirm(dialog: Dialog) {
                // When offline, only a toast is shown and nothing is stored, so the dialog stays
                // open and the user can tap agree again.
                if(!NetworkState.hasInternetConnection()) {
                    AppGlobals.showToast(getString(R.string.common_network_offline))
                    return
                }

                // Both consent flags are persisted and protocolStatus is set to 1 before
                // proceedToNextStep runs, so it takes the agreed path.
                AppGlobals.encode("AGREE_PRIVATE_FLAG", true)
                protocolStatus = 1
                AppGlobals.encode("PROTOCOL_STATUS_FLAG", protocolStatus)
                AppState.privacyAgreed = true

                TrackingManager.init()
                if (TrackingManager.isEnabled()) {
                    val app = App.instance
                    var deviceId = AppGlobals.getDeviceId()
                    if (AppGlobals.decodeBool("AGREE_PRIVATE_FLAG")) {
                        if (TextUtils.isEmpty(deviceId) || "ffffffffffffffffffffffff" == deviceId) {
                            deviceId = UTDevice.getUtdid(app)
                            AppGlobals.encode("DEVICE_ID", deviceId)
                        }
                    } else {
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = "ffffffffffffffffffffffff"
                        }
                    }

                    var identifyId = ""
                    try {
                        // The analytics identity is the MD5 of the UTF-8 device id as lowercase
                        // hex. Each byte is masked to 0..255 and single-digit values get a leading
                        // zero, so 0x0A gives "0a" and -1 gives "ff", always 32 characters in
                        // total.
                        val md5 = java.security.MessageDigest.getInstance("MD5")
                        val md5Bytes = md5.digest(deviceId.toByteArray(charset("utf-8")))
                        val sb = StringBuffer()
                        for (b in md5Bytes) {
                            val bt = Integer.toHexString(b.toInt() and 0xff)
                            if (bt.length == 1) {
                                sb.append(0)
                            }
                            sb.append(bt)
                        }
                        identifyId = sb.toString()
                    } catch (e: Exception) {
                        // Any hashing failure is rethrown unchecked, which ends this click handler
                        // before the channel and crash setup run.
                        throw RuntimeException("sign error !")
                    }
                    LogUtil.logError("eventId identify_id：$identifyId $deviceId")
                    TrackingManager.sdk.identify(identifyId)
                }

                TrackingManager.track("start_privacy_policy_agree_click")

                // The channel is read from the UMENG_CHANNEL manifest meta-data; a missing value
                // or a missing package both yield an empty string.
                val appChannel: String = App.instance.let {
                    return@let try {
                        val applicationInfo = it.packageManager
                            .getApplicationInfo(it.packageName, PackageManager.GET_META_DATA)
                        val value = applicationInfo.metaData.getString("UMENG_CHANNEL")
                        value ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        ""
                    }
                }

                val app = App.instance
                CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false)
                CrashReport.setAppChannel(app, appChannel)
                setUmengChannel(App.instance, appChannel)
                setChannelFlag(appChannel, true)
                // proceedToNextStep runs before the dialog is dismissed, so the delayed user load
                // and the config request are already scheduled when it closes.
                proceedToNextStep()

                dialog.dismiss()
            }

            override fun onCancel() {
                // Declining stores status 0, so the dialog is shown again on the next launch, and
                // proceedToNextStep takes the immediate-load path.
                AppGlobals.encode("PROTOCOL_STATUS_FLAG", NO_PROTOCOL_STATE)
                protocolStatus = NO_PROTOCOL_STATE
                AppState.privacyAgreed = false
                proceedToNextStep()
            }
        }

        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_privacy_policy, null)

        try {
            val alertDialog = AlertDialog.Builder(this, R.style.DialogTheme)
                .setView(dialogView)
                .create()

            // Start and end offsets are taken from the builder length around each link text. For
            // example, if the app name and opening hint total 20 characters and the agreement text
            // is 6, the agreement spans cover [20, 26).
            val spanBuilder = SpannableStringBuilder()
            spanBuilder.append(getString(com.qb.report.R.string.app_name))
            spanBuilder.append(getString(R.string.privacy_policy_dialog_hint_begin))
            val userAgreementStart = spanBuilder.length
            spanBuilder.append(getString(R.string.privacy_policy_dialog_hint_user_agreement))
            val userAgreementEnd = spanBuilder.length
            spanBuilder.append(getString(R.string.privacy_policy_dialog_hint_and))
            val privacyPolicyStart = spanBuilder.length
            spanBuilder.append(getString(R.string.privacy_policy_dialog_hint_policy))
            val privacyPolicyEnd = spanBuilder.length
            spanBuilder.append(getString(R.string.privacy_policy_dialog_hint_end))

            // Colour spans are inclusive at the start, while the clickable spans below are
            // exclusive at both ends.
            spanBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@SplashActivity, R.color.color_51a2ff)),
                userAgreementStart,
                userAgreementEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            spanBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@SplashActivity, R.color.color_51a2ff)),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val contentView = dialogView.findViewById<TextView>(R.id.tvPolicyContent)!!
            // LinkMovementMethod is required for the clickable spans to receive taps.
            contentView.movementMethod = LinkMovementMethod.getInstance()

            spanBuilder.setSpan(
                UserAgreementSpan(this),
                userAgreementStart,
                userAgreementEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanBuilder.setSpan(
                PrivacyPolicySpan(this),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            contentView.text = spanBuilder

            val tvAgree = dialogView.findViewById<TextView>(R.id.tvAgree)!!
            val tvNotAgree = dialogView.findViewById<TextView>(R.id.tvNotAgree)!!

            tvAgree.setOnClickListener(ViewClickListener(tvAgree, ConfirmDialogAction(alertListener, alertDialog)))
            tvNotAgree.setOnClickListener(ViewClickListener(tvNotAgree, CancelDialogAction(alertDialog, alertListener)))

            // Back presses and outside taps cannot close the dialog, so only the two buttons end
            // it.
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            // The dialog window is made non-focusable while it is shown and the immersive flags
            // are set on its decor view, so it does not bring back the hidden system bars. Focus
            // is restored afterwards so the buttons can be used.
            alertDialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            alertDialog.show()

            alertDialog.window!!.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            alertDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * loadUser casts mPresenter to SplashPresenter, so this must keep returning that type.
     */
    override fun createPresenter(): BasePresenter<*> = SplashPresenter()

    /**
     * The loading and error callbacks of the view contract are empty, so the splash screen shows
     * no loading or error state.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError() {
    }

    override fun onUserLoaded(user: UserEntity?) {
        // A null user does nothing: no navigation happens and the activity stays open.
        if (user != null) {
            val ts: Long? = user.currentTimeMillis?.toLong()
            if (TrackingManager.isEnabled()) {
                TrackingManager.sdk.login(AppExitHandler.getSmId())
                LogUtil.logError("eventId set_account_id：" + AppExitHandler.getSmId())
            }

            // Server time is used to calibrate analytics only when it is present and non-zero.
            if (ts != null && ts != 0L) {
                if (TrackingManager.isEnabled()) {
                    ThinkingAnalyticsSDK.calibrateTime(ts)
                    LogUtil.logError("eventId set calibrate time：$ts")
                }
            }

            if (TrackingManager.isEnabled()) {
                val publicProps = JSONObject()
                publicProps.put("os_version", Build.VERSION.RELEASE)
                publicProps.put("source", "android")
                // The Android ID is sent only after consent; otherwise the property is an empty
                // string.
                val androidId = if (AppState.privacyAgreed) {
                    DeviceConfigure.getAndroidID(App.instance)
                } else {
                    ""
                }
                publicProps.put("android_id", androidId)
                TrackingManager.sdk.setSuperProperties(publicProps)
                LogUtil.logError("eventId public：$publicProps")
            }
            if (TrackingManager.isEnabled()) {
                // The tracker adds no properties.
                TrackingManager.sdk.setDynamicSuperPropertiesTracker { JSONObject() }
            }

            if (TrackingManager.isEnabled()) {
                val userProps = JSONObject()

                // The app version name comes from PackageManager and falls back to an empty string
                // if it is missing or the lookup fails.
                val version = App.instance.let {
                    val pm = it.packageManager
                    var versionNo = ""
                    try {
                        val pInfo = pm.getPackageInfo(it.packageName, 0)
                        versionNo = pInfo.versionName ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    versionNo
                }
                userProps.put("app_version", version)
                userProps.put("source", "android")
                userProps.put("android_id", AppExitHandler.getAndroidId())
                userProps.put("sm_id", AppExitHandler.getSmId())
                // The visit time is formatted as yyyy-MM-dd HH:mm:ss in the device's default
                // locale and time zone.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                userProps.put("last_visit_time", sdf.format(Date(System.currentTimeMillis())))
                TrackingManager.sdk.user_set(userProps)
                LogUtil.logError("eventId user_set：$userProps")
            }

            AppState.user = user
            // The user is kept in AppState and also saved to the key-value store under the USER
            // key.
            AppGlobals.mmkv?.encode("USER", user)
            val guideShown = AppGlobals.mmkv?.decodeBool("GUIDE_KEY", false) ?: false
            val intent = Intent()
            // Routing: without the GUIDE_KEY flag the user always goes to the guide. Otherwise a
            // user that is not expired goes to MainActivity, and an expired or null user goes to
            // BuyVipActivity.
            if (guideShown) {
                AppState.user?.let {
                    if (!it.isExpired) {
                        intent.setClass(this, MainActivity::class.java)
                    } else {
                        intent.setClass(this, BuyVipActivity::class.java)
                    }
                } ?: run {
                    intent.setClass(this, BuyVipActivity::class.java)
                }
            } else {
                intent.setClass(this, GuideActivity::class.java)
            }
            startActivity(intent)
            // The splash screen finishes after starting the next screen, so Back does not return
            // to it.
            finish()
        }
    }
}
