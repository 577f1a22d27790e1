/*
 * Handles WeChat SDK responses and always closes itself. For the response cast to
 * WXLaunchMiniProgram.Resp, it passes extMsg to WechatPayManager and starts the app's launch
 * activity. For type 1, it posts the first response to the EVENT_WX_LOGIN bus.
 */
package com.weltario.zuiai.wxapi

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.umeng.socialize.weixin.view.WXCallbackActivity
import app.user.WechatPayManager

class WXEntryActivity : WXCallbackActivity() {

    var resp: BaseResp? = null
    override fun onResp(baseResp: BaseResp) {
        when (baseResp.type) {
            19 -> {
                val response: WXLaunchMiniProgram.Resp = baseResp as WXLaunchMiniProgram.Resp
                WechatPayManager.handleServerResult(response.extMsg)
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                startActivity(intent)
                finish()
            }

            1 -> {
                // 只处理第一次登录回调
                if (resp == null) {
                    // resp stays set for this instance, so later type 1 responses never reach the
                    // bus.
                    resp = baseResp
                    LiveEventBus.get<BaseResp>("EVENT_WX_LOGIN").post(baseResp)
                    finish()
                }
            }
        }
        finish()
    }
}
