/*
 * Takes JSON messages from pages in a Tencent X5 WebView through JavascriptInterface methods and
 * turns each numeric action into navigation, sharing, event-bus posts or log uploads. The
 * companion object handles the opposite direction. It builds JavaScript calls, escapes string
 * arguments, posts evaluation onto one shared main-thread handler and logs each result. A WatchMan
 * token request uses both directions, because the page asks for the token and the answer is sent
 * back through returnYiDunToken.
 */
package app.web.bridge

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import router.ArouterNavigator
import common.Res
import app.user.ActivityStack
import app.user.AgreementNavigator
import app.user.AppRouter
import app.user.MatchCallHelper
import app.user.UserManager
import app.util.JsonHelper
import chat.logging.DebugLog
import chat.logging.LogManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.mobsec.WatchMan
import com.garrovia.chat.common.dialog.ShareDialog
import com.garrovia.chat.common.manager.zego.FaceunityManager
import com.garrovia.chat.common.manager.zego.ZegoEngineManager
import com.garrovia.chat.common.net.entity.H5Bean
import com.garrovia.chat.common.net.entity.ShareBean
import com.tencent.smtt.sdk.WebView

class H5Bridge(val webView: WebView) {
    /**
     * Dispatches on bean.action. Codes with no branch, such as 13, match nothing and are ignored.
     */
    private fun handleAction(bean: H5Bean) {
        when (bean.action) {
            0 -> AppRouter.navigate(bean.route, bean.data)
            1 -> showShare(bean, 1)
            2 -> showShare(bean, 2)
            3 -> AgreementNavigator.openWebPage(bean.url, bean.isImmersive)
            4 -> {
                LiveEventBus.get<H5Bean>("WEB_ACTION_KEY").post(bean)
                MatchCallHelper.showing = bean.isMatching
            }
            5 -> LiveEventBus.get<H5Bean>("H5_VIP_CHARGE").post(bean)
            6 -> {
                // The cached user is marked VIP only if user info is loaded, but BUY_VIP_SUCCESS
                // is posted in either case.
                UserManager.getInstance().getUserInfo()?.setVip(true)
                LiveEventBus.get<Boolean>("BUY_VIP_SUCCESS").post(true)
            }
            7 -> ZegoEngineManager.upLoadLog()
            8 -> FaceunityManager.uploadLog()
            9 -> LogManager.showUploadSuccess("h5 commit")
            // Needs a current activity for the transition animations, so the message is dropped
            // when there is none. bean.data is parsed into StoreSendBean and passed on as a
            // parcelable.
            10 -> ActivityStack.getInstance().currentActivity?.let {
                val data = JsonHelper.getInstance().fromJsonObject(bean.data, com.garrovia.chat.common.net.entity.StoreSendBean::class.java)
                ArouterNavigator.navigateWithTransition(it, "/store/share", Res.Anim.enterAnim, Res.Anim.exitAnim) { postcard ->
                    postcard.withParcelable("INFO_KEY", data)
                }
            }
            11 -> LiveEventBus.get<Boolean>("PRETEND_PROPS_USE").post(true)
            12 -> requestWatchManToken(webView)
            14 -> {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val uri = Uri.parse(if (bean.url.startsWith("http")) bean.url else "http://${bean.url}")
                intent.data = uri
                ActivityStack.getInstance().currentActivity?.startActivity(intent)
            }
            15 -> {
                val data = bean.data
                // When bean.data is null or a key is missing, the value becomes an empty string,
                // so the report screen still opens.
                val uid = data?.get("targetUid")?.asString ?: ""
                val originId = data?.get("originId")?.asString ?: ""
                val reason = data?.get("reason")?.asString ?: ""
                val content = data?.get("content")?.asString ?: ""
                ArouterNavigator.to("/common/report") {
                    withString("INFO_KEY", uid)
                    withString("originId", originId)
                    withString("reason", reason)
                    withString("content", content)
                }
            }
            16 -> LiveEventBus.get<Boolean>("WEB_NOTIFY_BIND_ALI").post(true)

        }

    }

    @JavascriptInterface
    fun dealMessage(message: String?) {
        // JavascriptInterface calls arrive on a WebView background thread, so parsing and handling
        // are moved to the main looper, where the UI and navigation calls can run.
        Handler(Looper.getMainLooper()).post {
            if (message == null || message.isBlank()) return@post
            val fromJson = JsonHelper.getInstance().fromJson(message, H5Bean::class.java)
            handleAction(fromJson)
            DebugLog.error("dealMessage", message)
        }
    }

    /**
     * 返回
     */
    @JavascriptInterface
    fun onBack() {
        LiveEventBus.get<Boolean>("ON_H5_BACK_PRESSED").post(true)
    }

    @JavascriptInterface
    fun gotoKfService() {
        AgreementNavigator.openCustomerService()
    }

    /**
     * type is the action code, 1 or 2, and is passed into ShareBean. Nothing is shown when no
     * activity is current.
     */
    private fun showShare(bean: H5Bean, type: Int) {
        val currentActivity = ActivityStack.getInstance().currentActivity
        currentActivity?.let {
            ShareDialog.show(it, ShareBean(bean.title, bean.subtitle, bean.imageUrl, bean.url, bean.imageBase64, bean.copy, type))
        }
    }

    companion object {
        /**
         * One handler shared by every postEvaluate call, so scripts are evaluated on the main
         * thread in the order they were posted.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        fun getHandler() = mainHandler
        private fun reloadData(webView: WebView) {
            webView.postEvaluate("doReloadData()")
        }

        private fun WebView.postEvaluate(action: String) {
            // Posting keeps evaluation on the main thread no matter which thread the caller is on.
            H5Bridge.getHandler().post { evaluateAction(this, action) }
        }

        private fun evaluateAction(webView: WebView, action: String) {
            // The callback receives the script's return value and logs it under the action text.
            webView.evaluateJavascript("javascript:$action") { logJsResult(action, it) }
        }

        private fun logJsResult(action: String, result: String?) {
            DebugLog.info(action, result ?: "")
        }

        // escapes a value placed inside a single-quoted JS string literal
        private fun escapeJs(value: String): String =
            value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

        fun  requestAliSign(webView: WebView, auth:String){
            webView.postEvaluate("getAliSign('${escapeJs(auth)}')")
        }

        fun reloadWebView(webView: WebView) {
            reloadData(webView)
        }

        /**
         * 网易易盾token
         */
        fun requestWatchManToken(webView: WebView) {
            // The token arrives asynchronously and is forwarded to the page. 3000 is the timeout
            // passed to WatchMan.
            WatchMan.getTokenAsync(3000) { code, message, token ->
                sendYiDunToken(webView, code, message, token)
            }
        }

        /**
         * 返回H5token
         */
        private fun sendYiDunToken(webView: WebView, code: Int, message: String?, token: String?) {
            // code and message are not forwarded. A null token sends the literal kong, so the page
            // always gets a reply.
            if (token != null) {
                webView.postEvaluate("returnYiDunToken('${escapeJs(token)}')")
            } else {
                webView.postEvaluate("returnYiDunToken('kong')")
            }
        }

        fun notifyPageFinished(webView: WebView) {
            webView.postEvaluate("webViewDidFinishLoad()")
        }
    }
}
