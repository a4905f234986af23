/*
 * Runs an Alipay payment off the main thread and turns its outcome into an event-bus event. pay
 * starts a new thread that calls PayTask.payV2 with the order string and wraps the result in a
 * Message with what = 1. PayHandler, bound to the main looper, receives that message, serializes
 * the result to JSON and maps its resultStatus to a success, fail or error event.
 */
package pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import event.PayErrorEvent
import event.PayFailEvent
import event.PaySuccessEvent
import app.ui.support.GsonUtils
import app.ui.support.LogUtil
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AlipayPayer(activity: Activity) : PayCallback {

    val activity: Activity
    val handler: PayHandler

    init {
        this.activity = activity
        this.handler = PayHandler(activity)
    }

    override fun pay(orderInfo: String) {
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(activity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            val msg = Message().apply {
                // 消息标记
                what = 1
                // 消息内容
                obj = result
            }
            // Passes the result to the main looper, so the events below are posted from the main
            // thread.
            handler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    class PayHandler constructor(activity: Activity) :
        Handler(Looper.getMainLooper()) {
        val activityRef: WeakReference<Activity>? = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef != null && msg.what == 1) {
                val result = GsonUtils.toJson(msg.obj)
                LogUtil.logInfo("支付宝支付结果 = $result")
                try {
                    val jsonObject = JSONObject(result)
                    // optString returns an empty string when the key is missing, so such a result
                    // posts no event at all.
                    val resultStatus = jsonObject.optString("resultStatus")
                    if (!TextUtils.isEmpty(resultStatus)) {
                        // A status of 9000 posts success, 6001 posts fail, and any other non-empty
                        // status posts an error event.
                        when (resultStatus) {
                            "9000" -> {
                                EventBus.getDefault().post(PaySuccessEvent())
                            }

                            "6001" -> {
                                EventBus.getDefault().post(PayFailEvent())
                            }

                            else -> EventBus.getDefault().post(PayErrorEvent())
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
