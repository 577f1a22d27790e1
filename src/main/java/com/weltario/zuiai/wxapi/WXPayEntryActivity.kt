/*
 * Receives WeChat pay callbacks. The intent from onCreate or onNewIntent goes to api.handleIntent,
 * which calls onResp or onReq on this activity, and either one finishes it.
 */
package com.weltario.zuiai.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.user.WechatPayManager

/**
 * 微信支付回调 Activity
 */
class WXPayEntryActivity : FragmentActivity(), IWXAPIEventHandler {

    lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that opening this activity shows no transition
        // animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // api must be assigned here: onNewIntent uses the lateinit field, and it runs only on an
        // instance that has already been created.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        intent?.run {
            api.handleIntent(this, this@WXPayEntryActivity)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            api.handleIntent(this, this@WXPayEntryActivity)
        }
    }

    override fun onResp(resp: BaseResp?) {
        // Only pay-type responses reach WechatPayManager; any other response just closes the
        // activity.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatPayManager.onWechatResponse(resp)
        }
        finish()
    }

    override fun onReq(req: BaseReq?) {
        // Requests from WeChat are not handled; the activity simply closes.
        finish()
    }
}
