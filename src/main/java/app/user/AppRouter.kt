package app.user

import com.weltario.zuiai.R
import android.content.Intent
import app.util.PermissionHelper
import app.util.SystemSettings
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.util.AppToast
import app.util.AppConfig
import extension.requestPermissions
import router.Router
import permission.PermissionBuilder

object AppRouter {

    /**
     * Branches are tested in order with contains, so any string containing /user/figureAuth is
     * posted as an event here; the matching branch in navigate is reached only when navigate is
     * called directly.
     */
    fun handleRoute(router: String, n_: JsonObject? = null) {
        when {
            router.contains("/user/figureAuth") -> { // 补全身份信息
                LiveEventBus.get<Any>("IM_GET_FIGURE_INFO").post(router)
            }
            // Exact match only: with an appended query string, this route falls through to
            // navigate.
            router == "tata://user/inviteRealVerify" -> {
                LiveEventBus.get<Any>("INVITE_PEER_REAL_NAME").post(UserManager.instance.chatResponse?.uid)
            }
            router.contains("tata://show/degreeUpgrade") -> { // 打开等级刷新
                LiveEventBus.get<Any>("POST_DEGREE_UPGRADE_VIEW").post("")
            }
            router.contains("tata://app/easyReport?id=") -> {
                val id = router.replace("tata://app/easyReport?id=", "")
                CallGate.guardCall(id, CallGate.TargetType.ImTips)
            }
            else -> {
                navigate(router, n_)
            }
        }
    }

    fun navigate(router: String, n_: JsonObject? = null) {
        val clearRoute = router.replace("tata:/", "")
        when(clearRoute) {
            "/kefu" -> AgreementNavigator.initMeiqia() // 客服
            "/user/edit" -> Router.open(clearRoute) // 用户信息编辑页
            "/messgae/setting" -> Router.open(clearRoute) // 消息设置页
            "/wallet/index" -> Router.open(clearRoute) // 钱包
            "/wallet/exchange" -> Router.open(clearRoute) // 钱包兑换入口
            "/user/feedback" -> Router.open(clearRoute) // 反馈入口
            "/to/bindPhone" -> Router.openForResult("/login/phoneVerify", requestCode = 3) // 绑定手机号页面
            "/life/publish" -> Router.open(clearRoute) // 发布动态
            "/visitor" -> Router.open("/see/me") // 谁看过我
            "/add/commonWords" -> Router.open(clearRoute) // 快捷回复
            "/user/realHeader" -> Router.open(clearRoute)
            "/user/figureAuth" -> AgreementNavigator.open(AppConfig.figureAuthUrl())
            "/wallet/teller" -> AgreementNavigator.openWithdrawal() // 出纳
            "/user/realName" -> {
                ActivityStack.instance.currentActivity?.let {
                    PhoneManager.getInstance().startCertification(it)
                }
            }
            "/messgae/list" -> openHomePage(3)
            "/toExperience" -> {
                UserManager.instance.isMale.let {
                    openHomePage(2)
                }
            }
            "/wallet/topup" -> CommonConfigManager.fetchRechargeType {
                // The recharge config arrives through a callback: a nativePay of 1 opens the
                // native top-up page, and any other value opens the recharge H5 URL.
                if (it.nativePay == 1) {
                    Router.openWith(clearRoute) { card ->
                        card.withString("INFO_KEY", BuyDiamondViewFrontPage.UNKNOWN_GO.frontPage)
                        // When n_ is null or has no couponId, an empty string is sent.
                        card.withString("couponId", n_?.asJsonObject?.get("couponId")?.asString ?: "")
                    }
                } else {
                    AgreementNavigator.open(AppConfig.rechargeUrl())
                }
            }
            "/wallet/rechargePop" -> {   // 展示充值弹窗
                // The unknown entry-point values are replaced by the P2P chat values only when the
                // current screen is a P2P message activity, and they are fixed before the config
                // callback runs.
                var ff = BuyDiamondDialogFrontPage.UNKNOWN_GO.frontPage
                var type = BuyDiamondDialogType.UNKNOWN.type
                if (ActivityStack.instance.isP2PMessageActivity()) {
                    ff = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage
                    type = BuyDiamondDialogType.CHAT.type
                }
                CommonConfigManager.fetchRechargeType {
                    if (it.nativePay == 1) {
                        BuyDiamondListDialog.show(page = ff, type = type)
                    } else {
                        AgreementNavigator.open(AppConfig.rechargeUrl())
                    }
                }
            }
            "/skipNewUserGuide" -> { // 跳过新人引导
             // True when no activity in the stack has a class name containing SettingActivity;
             // then the home page opens, otherwise only a WebTranslucentActivity on top is
             // finished.
             val list = ActivityStack.getActivityStack()?.find { it?.javaClass?.simpleName?.contains("SettingActivity") == true  } == null
                if(list){
                    openHomePage(11)
                }else{
                    ActivityStack.instance.currentActivity?.let {
                        if(it.javaClass.simpleName.contains("WebTranslucentActivity") ){
                            it.finish()
                        }
                    }
                }
            }
            "/system/setting" -> { //系统设置页
                SystemSettings.openSystemSetting(BaseApplication.context)
            }
            "/system/floatWindow" -> {//系统权限开启悬浮
                SystemSettings.openFloatWindowSetting(BaseApplication.context)
            }
            "/system/notification" -> {//系统通知设置页
                SystemSettings.openNotificationSetting(BaseApplication.context)
            }
            "/toVideoCall" -> LiveEventBus.get<Any>("START_CALL_ACTION").post(true)
            "/toAudioCall" -> LiveEventBus.get<Any>("START_CALL_ACTION").post(false)
            "/toVIP" -> AgreementNavigator.open(AppConfig.vipUrl()) //会员页面
            "/systemNotice" -> ImManager.openSystemNotification("1001","","")
            else -> {
                when {
                    // Tab index and page value differ: index=1 opens page 11, index=2 opens page 1
                    // and index=3 opens page 2.
                    router == "tata://tabbar/index=1" -> openHomePage(11)
                    router == "tata://tabbar/index=2" -> openHomePage(1)
                    router == "tata://tabbar/index=3" -> openHomePage(2)
                    router == "tata://user/level" -> AgreementNavigator.open(AppConfig.levelUrl())
                    router.startsWith("http") -> {
                        // navigationBar is read as a boolean only when n_ contains it; otherwise
                        // the plain H5 open is used.
                        if(n_ != null && n_.has("navigationBar")) AgreementNavigator.openWithNavBar(router,n_.get("navigationBar").asBoolean) else AgreementNavigator.open(router) // H5
                    }
                    router.startsWith("tata://user/home?uid=") -> Router.openWithValue("/home/userDetail", router.replace("tata://user/home?uid=", "").trim()) // 用户详情
                    router.startsWith("tata://life/info?id=") -> Router.openWithValue("/life/detail", router.replace("tata://life/info?id=", "").trim()) // 动态详情
                    router.startsWith("tata://message/detail?uid=") -> {             // 聊天列表 -> 聊天页
                        ImManager.openP2PChat(router.replace("tata://message/detail?uid=", "").trim())
                        // CHECK_HAS_CALL is posted 200 ms after the chat is opened.
                        LiveEventBus.get<Any>("CHECK_HAS_CALL").postDelay(true, 200)
                    }
                    router.startsWith("tata://app/report?id=") -> {
                        val id = router.replace("tata://app/report?id=", "").trim()
                        Router.openWithInfo("/common/report") { it.withString("INFO_KEY", id) }
                    }
                }
            }
        }
    }

    const val VIDEO_CALL_PATH = "/toVideoCall"
    const val AUDIO_CALL_PATH =  "/toAudioCall"
    const val VIP_PATH = "/toVIP"


    // 请求照相机权限（没有权限，弹窗去开启）
    fun requestCameraPermission() {
        // Nothing happens when there is no current activity; when isNotifyEnabled is true, a tip
        // is shown and the permission request is skipped.
        ActivityStack.instance.currentActivity?.let {
            if (UserManager.instance.isNotifyEnabled) {
                AppToast.show(it.getString(R.string.effect_blocked_tip))
                return
            }
            // The callback opens the effect page only when every requested permission is granted,
            // and otherwise shows the refusal dialog on the same activity.
            requestPermissions(
                PermissionBuilder.with(it)
                    .permission(android.Manifest.permission.CAMERA)
            ) { _, allGranted ->
                if (allGranted) {
                    Router.openWith("/mine/effect") { card ->
                        card.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                } else {
                    BasePermissionRefusedDialog.show(it, R.string.camera_permission_denied, R.drawable.ic_camera_permission)
                }
            }
            PermissionHelper.requestPermission(it, android.Manifest.permission.CAMERA)
        }
    }

    /**
     * 首页
     */
    fun openHomePage(page: Int = 11) {
        // CLEAR_TOP with SINGLE_TOP brings an existing home page forward and closes the activities
        // above it instead of stacking a new one; page picks the tab through HOME_PAGE_KEY and is
        // 11 when omitted.
        Router.openWith("/home/homePage") { card ->
            card.greenChannel().withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withInt("HOME_PAGE_KEY", page)
        }
    }
}
