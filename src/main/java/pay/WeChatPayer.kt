/*
 * Starts a WeChat payment after checking that the client can handle it. pay first checks that
 * WeChat is installed, then that its supported API level reaches Build.PAY_SUPPORTED_SDK_INT. If
 * either check fails, it shows a toast and posts PayFailEvent. Otherwise the order string and this
 * payer go to a WeixinPayRunnable started on a new thread.
 */
package pay

import android.app.Activity
import com.jinshu.qb.android.R
import com.qb.camera.App
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.AppGlobals
import event.PayFailEvent
import app.ui.support.LogUtil
import wxpay.WeixinPayRunnable
import org.greenrobot.eventbus.EventBus

class WeChatPayer(activity: Activity) : PayCallback {

    val api: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)

    override fun pay(orderInfo: String) {
        when {
            !api.isWXAppInstalled -> {
                App.instance.resources.getString(R.string.note_not_install_weixin).also {
                    AppGlobals.showToast(it)
                    EventBus.getDefault().post(PayFailEvent())
                }
            }

            // oldest supported WeChat API version
            api.wxAppSupportAPI < Build.PAY_SUPPORTED_SDK_INT -> {
                App.instance.resources.getString(R.string.note_weixin_api_version_not_support).also {
                    AppGlobals.showToast(it)
                    EventBus.getDefault().post(PayFailEvent())
                }
            }

            else -> {
                // Only building the runnable and starting the thread are covered here. An
                // exception thrown later inside the runnable happens on the other thread and is
                // not caught by this block. A failure caught here also shows a toast, logs the
                // message and posts PayFailEvent.
                try {
                    val payRunnable = WeixinPayRunnable(orderInfo, this)
                    Thread(payRunnable).start()
                } catch (e: Exception) {
                    App.instance.resources.getString(R.string.order_error_text).also {
                        AppGlobals.showToast(it)
                        LogUtil.logInfo("wechat支付失败:" + e.message)
                        EventBus.getDefault().post(PayFailEvent())
                    }
                }
            }
        }
    }
}
