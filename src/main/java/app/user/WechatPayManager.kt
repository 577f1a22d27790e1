/*
 * Launches WeChat Pay with order parameters from the server and routes the asynchronous result
 * back to the caller. The caller's callback is kept in a companion field that all instances share,
 * so only one payment can wait at a time. Each result path calls it at most once and then clears
 * it.
 */
package app.user

import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.PayInfoBean
import com.garrovia.chat.common.util.AppToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.weltario.zuiai.R

/**
 * 微信支付：用下单返回的参数拉起微信，结果由 WXPayEntryActivity 交回 onWechatResponse。
 * 未安装微信或拉起失败时直接回调 false。
 */
class WechatPayManager {

    fun pay(bean: PayInfoBean, onResult: (Boolean) -> Unit = {}) {
        // A new API object is made for each payment with the order's appid; the third argument
        // turns signature checking on.
        val api = WXAPIFactory.createWXAPI(BaseApplication.instance, bean.appid, true)
        if (!api.isWXAppInstalled) {
            AppToast.show(R.string.wechat_not_installed)
            onResult(false)
            return
        }
        val req = PayReq().apply {
            appId = bean.appid
            partnerId = bean.partnerid
            prepayId = bean.prepayid
            nonceStr = bean.noncestr
            timeStamp = bean.timestamp
            packageValue = bean.wxpackage
            sign = bean.sign
        }
        // Stored before sendReq so that a response arriving through WXPayEntryActivity finds it; a
        // newer pay call replaces any callback still waiting.
        pending = onResult
        // sendReq returning false means WeChat was not started, so the stored callback is cleared
        // and answered with false at once.
        if (!api.sendReq(req)) {
            pending = null
            onResult(false)
        }
    }

    companion object {
        private var pending: ((Boolean) -> Unit)? = null

        /** 微信支付结果：errCode 为 0 才算支付成功 */
        fun onWechatResponse(resp: BaseResp) {
            // With no pending callback, whether already answered or never set, this does nothing.
            pending?.invoke(resp.errCode == BaseResp.ErrCode.ERR_OK)
            pending = null
        }

        /** 小程序支付返回的 extMsg；以服务端订单查询为准，这里只结束等待 */
        fun handleServerResult(extMsg: String?) {
            // Any non-empty extMsg counts as true; null or empty counts as false.
            pending?.invoke(!extMsg.isNullOrEmpty())
            pending = null
        }
    }
}
