package wxpay

import com.tencent.mm.opensdk.modelpay.PayReq
import org.json.JSONObject
import pay.WeChatPayer

/**
 * Builds WeChat's pay request from the order's pay data (the JSON the server signed) and hands it to WeChat.
 * A pay data that is no such JSON throws here, where WeChatPayer catches it.
 */
class WeixinPayRunnable(orderInfo: String, private val payer: WeChatPayer) : Runnable {

    /**
     * Parsed in the constructor; getString throws on any missing key as well as on JSON that
     * cannot be parsed.
     */
    private val req = JSONObject(orderInfo).let {
        PayReq().apply {
            appId = it.getString("appid")
            partnerId = it.getString("partnerid")
            prepayId = it.getString("prepayid")
            packageValue = it.getString("package")
            nonceStr = it.getString("noncestr")
            timeStamp = it.getString("timestamp")
            sign = it.getString("sign")
        }
    }

    override fun run() {
        // Sends the prepared request through the payer's WeChat API.
        payer.api.sendReq(req)
    }
}
