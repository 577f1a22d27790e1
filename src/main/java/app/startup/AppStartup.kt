/*
 * Runs the application's startup sequence and holds one piece of per-launch login state. init
 * performs base setup on every launch and starts the third-party SDKs only when FeatureFlags
 * reports authorization. Otherwise initAndAuthorize runs that SDK set later, records authorization
 * and reports completion through its callback. Both paths share the private helpers for the web
 * core, IM and crash reporting, plus delayedInit, which finishes analytics setup on a background
 * coroutine. needsAuth is written by init and read by onResume, so init must run first.
 */
package app.startup

import android.app.Application
import android.os.Build
import android.os.Process
import com.alibaba.security.realidentity.RPVerify
import com.alipay.face.api.ZIMFacade
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.manager.zego.FaceunityManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import app.call.ZegoManager
import app.config.FeatureFlags
import app.refresh.RefreshManager
import app.user.CommonConfigManager
import app.user.LoginManager
import app.user.NotificationHelper
import app.user.PhoneAuthLogin
import app.user.PushInitializer
import app.user.UserManager
import app.util.AppConfig
import app.util.AppInitializer
import app.util.ExtraInitializer
import app.util.ProcessInitializer
import app.util.SdkPreInitializer
import app.util.StartupTasks
import app.util.WatchManUtil
import chat.logging.DebugLog
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 应用启动时的分步初始化。
 */
object AppStartup {
    /**
     * Reads the process name from /proc/<pid>/cmdline and trims leading and trailing characters
     * with code 32 or lower, which removes NUL padding and spaces. Any failure, including an empty
     * file where readLine returns null, falls back to the fixed package name.
     */
    fun getProcessName(): String {
        try {
            val br = BufferedReader(FileReader(File("/proc/${Process.myPid()}/cmdline")))
            val processName = br.readLine().trim { it.code <= 32 }
            br.close()
            return processName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "com.example.chatapp"
    }

    /**
     * getProcessName falls back to this same name whenever the read fails, so a failed read counts
     * as the main process.
     */
    fun isMainProcess(): Boolean {
        val process = "com.example.chatapp"
        return process == getProcessName()
    }

    /**
     * 是否需要鉴权
     */
    var needsAuth: Boolean = false

    fun onCreateHook(context: android.app.Application) {
    }


    fun init(context: Application) {
        // Inside runCatching, the first step that throws skips every later step, including
        // ExtraInitializer, and the error is only printed.
        runCatching {
            RemoteLog.pushEvent(1)
            // Set before any other step, so onResume can tell whether the user was logged out at
            // launch.
            needsAuth = !LoginManager.isLoggedIn()
            StartupTasks.run(context)
            RefreshManager.start()

            // 基础初始化
            AppInitializer.init(context)
            ProcessInitializer.setup(context)

            // 授权后才初始化第三方SDK
            if (FeatureFlags.isAuthorized()) {
                SdkPreInitializer.init(context)
                NotificationHelper.createChannel()

                // Returns immediately; analytics setup runs 1500 ms later on a background
                // coroutine.
                delayedInit(context, 1500)
                PushInitializer.init(context)
                WatchManUtil.init(context)
                initTbs()
                RPVerify.init(context)
                /**启动支付宝初始化*/
                ZIMFacade.install(context)
                // 初始化faceunity
                FaceunityManager.initFaceunity(context)

                initIm(context)
                ZegoManager.init()
                initCrashReport(context)
                CommonConfigManager.reportLaunchStage(CommonConfigManager.LaunchStage.START)
            }
            // Runs whether or not authorization is recorded.
            ExtraInitializer.init(context)
        }.onFailure { it.printStackTrace() }
    }


    /**
     * The strategy, with its crash callback and report delay, is passed into initCrashReport, so
     * both apply from the start. Reports are then tagged with the device token, model, channel,
     * version, package and crash user id.
     */
    private fun initCrashReport(context: Application) {
        val strategy = CrashReport.UserStrategy(context)

        //设置X5回调接口
        strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
            override fun onCrashHandleStart(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?,

                ): MutableMap<String, String> {
                val map = LinkedHashMap<String, String>()
                // Adds the web view core's own crash message under the key x5crashInfo, so
                // web-view crashes carry its diagnostics.
                val x5CrashInfo = WebView.getCrashExtraMessage(context)
                map["x5crashInfo"] = x5CrashInfo
                return map
            }

            override fun onCrashHandleStart2GetExtraDatas(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?
            ): ByteArray? {
                // The extra data is a fixed UTF-8 string; null is returned only if the encoding
                // throws.
                return try {
                    "Extra data.".toByteArray(Charsets.UTF_8)
                } catch (e: Exception) {
                    null
                }
            }
        })
        strategy.setAppReportDelay(20000) // 20s
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
        // Uses the push device token as the crash device id, so the id is whatever value
        // CommonConfigManager holds at this moment.
        CrashReport.setDeviceId(context, CommonConfigManager.pushDeviceToken)
        CrashReport.setDeviceModel(context, Build.MODEL)
        CrashReport.setAppChannel(context, FeatureFlags.getChannel())
        CrashReport.setAppVersion(context, "3.4.17")
        CrashReport.setAppPackage(context, "com.example.chatapp")
        CrashReport.setIsDevelopmentDevice(context, FeatureFlags.isDevelopment())
        UserManager.getInstance().setCrashUserId()
    }

    /**
     * Turns IM SDK logging off. Connection events go to LogManager, and both success and failure
     * are posted on LiveEventBus keys for observers.
     */
    private fun initIm(context: Application) {
        val config = V2TIMSDKConfig()
        config.logLevel = V2TIMSDKConfig.V2TIM_LOG_NONE
        // A non-numeric server id (the unfilled placeholder) is passed as 0 instead of throwing.
        V2TIMManager.getInstance().initSDK(context, AppConfig.serverId.toIntOrNull() ?: 0, config, object : V2TIMSDKListener() {
            override fun onConnectFailed(code: Int, error: String?) {
                LogManager.log(LogType.chat, "Im_Init_onConnectFailed-->code:$code,error:$error")
                LiveEventBus.get<Boolean>("IM_CONNECT_FAILED").post(true)
            }

            override fun onKickedOffline() {
                LogManager.log(LogType.chat, "Im_Init_onKickedOffline")
                DebugLog.e("logout", "onKickedOffline")
                // Being kicked offline and an expired user signature both force logout(true).
                LoginManager.logout(true)
            }

            override fun onUserSigExpired() {
                LogManager.log(LogType.chat, "Im_Init_onUserSigExpired")
                DebugLog.e("logout", "onUserSigExpired")
                LoginManager.logout(true)
            }

            override fun onConnecting() {
                LogManager.log(LogType.chat, "Im_Init_onConnecting")
            }

            override fun onConnectSuccess() {
                LogManager.log(LogType.chat, "Im_Init_onConnectSuccess")
                LiveEventBus.get<Boolean>("IM_CONNECT_SUCCESS").post(true)
            }
        })
    }

    /**
     * 延迟初始化
     */
    fun delayedInit(application: Application, delay: Long) {
        @Suppress("KotlinConstantConditions")
        if ("YOUR_APP_ID".isEmpty()) return
        // Launched in GlobalScope on the IO dispatcher, so the caller does not wait and no screen
        // lifecycle cancels it; delay is in milliseconds.
        GlobalScope.launch(Dispatchers.IO) {
            delay(delay)
            val config = InitConfig("YOUR_APP_ID", FeatureFlags.getChannel()).apply {
                a2(0)
                p1(false)
                o1(false)
                S0(false)
                M0(true)
                G1(true)
                x1(false)
                S1(false)
                H1(false)
                v1(false)
            }
            AppLog.Q0(true)
            config.Y0(true)
            // BDConvert receives the AppLog instance before AppLog.init runs with the built
            // config.
            BDConvert.getInstance().init(application, AppLog.getInstance())
            AppLog.init(application, config)
        }
    }


    private fun initTbs() {
        // Turns on the speedy class loader and dex loader service settings, which are handed to
        // QbSdk.initTbsSettings.
        val map: MutableMap<String, Any> = HashMap()
        map[TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER] = true
        map[TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE] = true
        QbSdk.initTbsSettings(map)
    }

    /**
     * 运行期授权：未授权时走完整的初始化流程并记录授权位，已授权时直接回调 [onFinished]。
     *
     * [onFinished] 一键登录初始化结束或已授权时的回调，默认无操作。
     */
    fun initAndAuthorize(context: Application, onFinished: () -> Unit = {}) {
        // Authorization already recorded means init has run the SDK setup, so only the callback is
        // invoked.
        if (FeatureFlags.isAuthorized()) {
            onFinished()
            return
        }
        SdkPreInitializer.init(context)
        NotificationHelper.createChannel()
        // Recorded before any SDK starts, so on the next launch init takes the SDK branch even if
        // a later step here throws.
        FeatureFlags.setAuthorized(true)

        // Analytics starts after 10 ms here, against 1500 ms in init.
        delayedInit(context, 10)
        PushInitializer.init(context)
        WatchManUtil.init(context)
        initTbs()
        // onFinished fires when the one-tap login helper completes, not when this method returns,
        // so callers cannot assume setup is finished on return.
        PhoneAuthLogin().initAuthHelper(BaseApplication.getInstance()) { onFinished() }
        CommonConfigManager.reportLaunchStage(CommonConfigManager.LaunchStage.AUTHORIZE)
        RPVerify.init(context)
        // 初始化faceunity
        FaceunityManager.initFaceunity(context)
        initIm(context)
        ZegoManager.init()
        initCrashReport(context)
    }
    /**
     * Sets the senior collect status only when the user was logged out at the last init, and
     * nothing here ever sets it back to false.
     */
    fun onResume(context: Application) {


        if (needsAuth) {
            WatchManUtil.setSeniorCollectStatus(true)
        }

    }
}
