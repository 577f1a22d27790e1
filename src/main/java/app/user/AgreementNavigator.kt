/*
 * Gathers navigation helpers: most open methods hand a URL to openWebPage, which routes to the
 * translucent web page with an immersive flag, and many names are aliases that delegate to one
 * another. Customer service initialises the Meiqia SDK with fields taken from the current user and
 * opens its conversation screen only when init succeeds. A lazily created lifecycle callback keeps
 * chatActive in step with that chat screen. Withdrawal reloads the app config first and then picks
 * either a configured web page or the native wallet route.
 */
package app.user

import android.os.Bundle
import com.meiqia.core.callback.OnInitCallback
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback
import com.meiqia.meiqiasdk.util.MQConfig
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.garrovia.chat.common.base.BaseApplication
import router.ArouterNavigator
import com.weltario.zuiai.R
import app.startup.WebUrls
import app.util.AppConfig
import java.util.HashMap

/**
 * @description: 跳转
 */
object AgreementNavigator {
    // 初始化美洽
    fun initMeiqia(
        uid: String? = UserManager.getInstance().userInfo?.uid,
        nickname: String? = UserManager.getInstance().userInfo?.nickname,
        avatar: String? = UserManager.getInstance().userInfo?.avatar
    ) {
        val params = HashMap<String, String>()
        // The name joins the user's ttno, the app name and a fixed version string; when userInfo
        // is null the template renders the text "null" for the ttno part.
        params["name"] = "${UserManager.getInstance().userInfo?.ttno} ${BaseApplication.getInstance().resources.getString(R.string.app_name)} 3.4.17"
        // A null avatar or uid becomes an empty string, so the map never holds null values.
        params["avatar"] = avatar ?: ""
        params["comment"] = uid ?: ""
        MQConfig.init(BaseApplication.getInstance(), "YOUR_MEIQIA_APP_KEY", object : OnInitCallback {
            // The conversation screen opens from inside this success callback, so it appears only
            // after init completes; the client id is not used.
            override fun onSuccess(clientId: String) {

                // 打开客服对话页面

                val intent = MQIntentBuilder(BaseApplication.getInstance())
                    .updateClientInfo(params).build()
                BaseApplication.getInstance().startActivity(intent)
            }
            // Failure is ignored, so on a failed init no screen opens and the user gets no
            // feedback.
            override fun onFailure(code: Int, message: String) {}
        })
        // The callback comes from a lazy property, so repeated calls register the same single
        // instance.
        MQConfig.setActivityLifecycleCallback(lifecycleCallback)
    }

    // 显示新手引导
    fun showGuide() {
        // For example, a male user gets a URL ending in "#/maleGuide"; every other user gets
        // "#/femaleGuide".
        val sex = if (UserManager.getInstance().isMale) "maleGuide" else "femaleGuide"
        val url = "file:android_asset/html/guide/index.html#/${sex}"
        ArouterNavigator.to("/common/webTranslucent") {
            withString("INFO_KEY", url)
            // This sets hasProgress and does not pass isImmersive, unlike openWebPage, which uses
            // the same route.
            withBoolean("hasProgress", false)
        }
    }

    // 风控规定
    fun openRiskRules() = openWebPage(WebUrls.riskRulesUrl())

    // 系统消息详情
    fun openSystemMessage() = openWebPage(WebUrls.systemMessageUrl())

    // 所有消息
    fun openAllMessages() = openWebPage(WebUrls.allMessagesUrl())

    // 私聊消息
    fun openPrivateChat() = openWebPage(WebUrls.privateChatUrl())

    // 委托书
    fun openAuthorization() = openWebPage(WebUrls.authorizationUrl())

    // 提现
    fun openWithdrawal() {
        CommonConfigManager.loadAppConfig(isRefresh = true) {
            // Only type 1 with a non-empty URL opens the web page; a null config, any other type
            // or a blank URL falls through to the native teller route.
            if (it?.withdrawalWay?.type == 1 && !it.withdrawalWay.url.isNullOrEmpty()) {
                openWebPage(it.withdrawalWay.url)
            } else {
                ArouterNavigator.navigate("/wallet/teller")
            }
        }
    }

    // 打开代言人web
    fun openSpokesperson() = openWebPage(WebUrls.spokespersonUrl())

    // 《用户充值协议》
    fun openRechargeAgreement() = open(AppConfig.rechargeAgreementUrl())

    // 账单
    fun openBill() = open(AppConfig.billUrl())

    // 《隐私政策》
    fun openPrivacy() = open(AppConfig.privacyUrl())

    fun openPrivacyPolicy() = openPrivacy()

    // 《用户协议》
    fun openAgreement() = open(AppConfig.userAgreementUrl())

    fun openUserAgreement() = openAgreement()

    // 《服务协议》
    fun openService() = open(AppConfig.serviceAgreementUrl())

    // 《个人信息保护指引》
    fun openPersonalInfoProtection() = open(AppConfig.personalInfoUrl())

    // 打开 H5（沉浸式）
    fun open(url: String) = openWebPage(url)

    /**
     * openPage, openUrl and navigateTo behave exactly like open and always use the immersive
     * default.
     */
    fun openPage(url: String) = openWebPage(url)

    fun openUrl(url: String) = openWebPage(url)

    fun navigateTo(url: String) = openWebPage(url)

    // 帮助中心
    fun openDefaultPage() = openWebPage(AppConfig.helpUrl)

    // 《账号注销条件告知书及注销协议》
    fun toCancelAccountAgreement() = openWebPage(AppConfig.cancelAccountAgreementUrl())

    // 在线客服（美洽对话页）
    fun toCustomerService() = initMeiqia()

    /**
     * Every call runs Meiqia init again and opens a new conversation screen when it succeeds.
     */
    fun openCustomerService() = toCustomerService()

    // 注销账号
    fun openAccount() = ArouterNavigator.navigate("/cancel/account")

    // 打开 H5，navigationBar 为 true 时显示标题栏
    fun openWithNavBar(url: String, navigationBar: Boolean) = openWebPage(url, !navigationBar)

    // 打开web
    fun openWebPage(url: String, isImmersive: Boolean? = true) {
        // A null isImmersive falls back to true; openWithNavBar(url, true) passes false, which
        // gives a non-immersive page with a title bar.
        ArouterNavigator.to("/common/webTranslucent") {
            withString("INFO_KEY", url)
            withBoolean("isImmersive", isImmersive ?: true)
        }
    }

    // 美洽回调
    val lifecycleCallback: MQActivityLifecycleCallback by lazy { ActivityCallback() }

    /**
     * Written only by ActivityCallback: true from the chat screen's onStarted until its
     * onDestroyed, so it stays true while that screen is stopped in the background.
     */
    var chatActive: Boolean = false;

    /**
     * Only the started and destroyed events change state; the other lifecycle hooks are left
     * empty.
     */
    private class ActivityCallback : MQActivityLifecycleCallback {

        override fun onActivityDestroyed(activity: MQConversationActivity?) {
            chatActive = false
        }

        override fun onActivityCreated(activity: MQConversationActivity?, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: MQConversationActivity?) {
        }

        override fun onActivityPaused(activity: MQConversationActivity?) {
        }

        override fun onActivityStopped(activity: MQConversationActivity?) {
        }

        override fun onActivitySaveInstanceState(activity: MQConversationActivity?, outState: Bundle?) {
        }

        override fun onActivityStarted(activity: MQConversationActivity?) {
            chatActive = true
        }
    }
}
