/*
 * Receives WeChat's response through the SDK's event handler and turns a pay-type result into
 * exactly one EventBus event, then closes itself; responses of other types only close the screen.
 */
package com.jinshu.qb.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import event.PayErrorEvent
import event.PayFailEvent
import event.PaySuccessEvent
import org.greenrobot.eventbus.EventBus

/**
 * The screen WeChat opens (by this package and name) to hand back a payment's result: paid, cancelled or failed,
 * posted as the pay events the purchase screens listen for.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        // When the SDK does not take the intent as its own there is nothing to handle, so the
        // screen closes at once.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the newest launch that the SDK
        // is handed.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> EventBus.getDefault().post(PaySuccessEvent())
                BaseResp.ErrCode.ERR_USER_CANCEL -> EventBus.getDefault().post(PayFailEvent())
                else -> EventBus.getDefault().post(PayErrorEvent())
            }
        }
        // This runs for every response, pay or not, so the screen closes after each answer.
        finish()
    }
}
