/*
 * Application subclass that serves as the process-wide singleton and runs the login-time startup.
 * onCreate first initialises MMKV, then sets the static instance, registers the activity tracker
 * and watches process foreground and background. loginIm finds a user id from memory or the MMKV
 * cache and logs into Tencent IM unless a login is done or in progress. On success it records the
 * server time, posts IM_LOGIN_SUCCESS and registers one vendor push channel through initPush.
 * Separately from the IM outcome, it can fetch app config, open the home page and finish the
 * activities that were open before.
 */
package com.garrovia.chat.common.base

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorInstanceId
import com.hihonor.push.sdk.HonorMessaging
import com.hihonor.push.sdk.common.data.ApiException
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.meizu.cloud.pushsdk.PushManager
import com.garrovia.chat.common.dialog.JurisdictionDialog
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mmkv.MMKV
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import app.startup.AppStartup
import executor.AppExecutors
import ok.StartupInitializer
import androidx.multidex.MultiDex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import chat.logging.DebugLog
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import app.user.ActivityStack
import app.user.CommonConfigManager
import app.user.MatchCallHelper
import app.user.UserManager
import permission.PermissionUtils
import push.OppoPushCallback
import tracker.AppActivityTracker
import com.google.gson.reflect.TypeToken
import app.util.JsonUtil
import app.util.MmkvUtil
import app.util.PushChannelChecker

open class BaseApplication : Application() {
  /**
   * MainScope runs on the main dispatcher, and no code here cancels it, so launched work lives as
   * long as the process.
   */
  val scope : CoroutineScope = MainScope()
  /**
   * Written only by ApplicationLifecycleObserver; it starts false, so the app counts as foreground
   * before the first onStart.
   */
  var inBackground: Boolean = false
  /**
   * Stays 0 until the first successful IM login.
   */
  var serverTime: Long = 0
  var loggedIn: Boolean = false
  /**
   * Holds the last dialog built by showJurisdictionDialog so dismissPopup can close it; each call
   * replaces it.
   */
  var jurisdictionDialog : JurisdictionDialog? = null

  /** IM 登录步骤（登录页上报用） */
  private var step: Int = 0
  /**
   * Read-only view; the value changes only through setLoginStep.
   */
  val loginStep: Int get() = step

  companion object {
        /**
         * Assigned in registerActivityCallbacks during onCreate; reading it, or any accessor
         * below, any earlier throws UninitializedPropertyAccessException.
         */
        @get:JvmName("instance")
        lateinit var instance: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = instance

        @get:JvmName("appContext")
        val context: Context
            get() = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getApp(): BaseApplication = instance

        @JvmStatic
        fun getApplication(): BaseApplication = instance

        /**
         * Reads the Honor push token and uploads it through AppActivityTracker only when
         * non-empty; an ApiException is printed and nothing is uploaded.
         */
        fun fetchHonorToken(
            app: BaseApplication,
        ) {
            try {
                val instance = HonorInstanceId.getInstance(app)
                val token = instance.pushToken
                if (!TextUtils.isEmpty(token)) {
                    AppActivityTracker.getInstance().setPushToken(token)
                    AppActivityTracker.getInstance().uploadPushToken()
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        }

        /**
         * Requests a token for the app id with the "HCM" scope; catching Throwable means any
         * failure, errors included, ends the call silently.
         */
        fun fetchHuaweiToken(app: BaseApplication) {
            try {
                val instance = HmsInstanceId.getInstance(app)
                val appId = "YOUR_HUAWEI_APP_ID"
                val token = instance.getToken(appId, "HCM")
                if (!TextUtils.isEmpty(token)) {
                    AppActivityTracker.getInstance().setPushToken(token)
                    AppActivityTracker.getInstance().uploadPushToken()
                }
            } catch (e: Throwable) {
                // token fetch failures are ignored
            }
        }

        /**
         * Callback for vivo turnOnPush; any state other than 0 returns without reading or
         * uploading the registration id.
         */
        fun reportVivoRegId(app: BaseApplication, state: Int) {
            if (state != 0) return
            val regId = PushClient.getInstance(app.applicationContext).regId
            Log.i("push", "vivo regID"+regId)
            AppActivityTracker.getInstance().setPushToken(regId)
            AppActivityTracker.getInstance().uploadPushToken()
        }

        /**
         * The message is empty on success, so a finished task logs "huawei turnOffPush null".
         */
        fun logHuaweiTurnOffResult(result: com.huawei.hmf.tasks.Task<Void?>?) {
            Log.i("push", "huawei turnOffPush " + result?.exception?.message)
        }

        /**
         * Same pattern as the turn-off log: a null task or a success without exception prints
         * "null".
         */
        fun logHuaweiTurnOnResult(result: com.huawei.hmf.tasks.Task<Void?>?) {
            Log.i("push", "huawei turnOnPush " + result?.exception?.message)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so the base context exists, and before onCreate so
        // classes in secondary dex files can load.
        MultiDex.install(this)
    }

  /**
   * Pins fontScale to 1 so the system font-size setting does not scale text; with a user scale of
   * 1.3 the shared configuration is reset to 1.0. It is updated only when it differs.
   */
  override fun getResources(): Resources {
    val resources: Resources = super.getResources()
    val config: Configuration = resources.getConfiguration()
    if (config.fontScale != 1f) {
      config.fontScale = 1f
      resources.updateConfiguration(config, resources.getDisplayMetrics())
    }
    return resources
  }

  /**
   * Checks vendors in order Honor, Huawei, Oppo, vivo, Xiaomi, Meizu, and only the first match
   * registers; other brands register nothing. Here it runs after each successful IM login.
   */
  fun initPush() {
      Log.i(
          "push",
          "推送的机型" + Build.BRAND + " 制造商" + Build.MANUFACTURER
      )

      //初始化推送
      if (PushChannelChecker.isHonor()) {//荣耀
          // Turns on Honor push, then reads the token on a background executor rather than the
          // calling thread.
          val huaweiApiClient =
              HonorMessaging.getInstance(this)
          huaweiApiClient
              .turnOnPush()
              .addOnCompleteListener(
                  PushTurnOnListener()
              )
          AppExecutors.background()
              .execute(
                  Runnable { fetchHonorToken(this) }
              )
      } else if (PushChannelChecker.isHuawei()) {//华为
          // A missing cached config counts as on; push is turned off only when the config exists
          // and isHuaweiPushOpen is false, and the token is fetched in both cases.
          val appConfig = CommonConfigManager.getCachedAppConfig()
          if (appConfig == null || appConfig.isHuaweiPushOpen) {//开则开启
              HmsMessaging.getInstance(this)
                  .turnOnPush()
                  .addOnCompleteListener { result: com.huawei.hmf.tasks.Task<Void?>? ->
                      BaseApplication.logHuaweiTurnOnResult(
                          result
                      )
                  }
          } else {
              HmsMessaging.getInstance(this)
                  .turnOffPush()
                  .addOnCompleteListener { result: com.huawei.hmf.tasks.Task<Void?>? ->
                      BaseApplication.logHuaweiTurnOffResult(
                          result
                      )
                  }
          }
          //huawei
          AppExecutors.background()
              .execute(
                  Runnable { fetchHuaweiToken(this) }
              )
      } else if (PushChannelChecker.isOppo()) {//oppo
          // The callback is attached to this application before register receives it, so its
          // results have a place to go.
          val oppoListener =  OppoPushCallback()
          oppoListener.attach(this)
          HeytapPushManager.init(this, false)

          val app_key = "YOUR_OPPO_APP_KEY"
          val app_secret = "YOUR_OPPO_APP_SECRET"
          HeytapPushManager.register(this, app_key, app_secret,  oppoListener)

      }
      else if (PushChannelChecker.isVivo()) {//vivo
          // initialize runs before turnOnPush, whose state code is handed to reportVivoRegId.
          PushClient.getInstance(applicationContext).initialize()
          PushClient.getInstance(applicationContext).turnOnPush { state ->
              reportVivoRegId(
                  this,
                  state
              )
          }
      }

      else if (PushChannelChecker.isXiaomi()) {//小米
          MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY")
      }
      else if (PushChannelChecker.isMeizu()) {//meizu
          PushManager.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")
      }

  }

  override fun onCreate() {
    // Runs first, even before super.onCreate, so later MmkvUtil reads find MMKV initialised.
    MMKV.initialize(this)
    super.onCreate()

    // Sets instance here, so companion accessors work only after this line.
    registerActivityCallbacks(this)

    // ProcessLifecycleOwner reports onStart when the first activity starts and onStop after the
    // last one stops, giving one app-level foreground signal.
    ProcessLifecycleOwner.get().lifecycle
        .addObserver(ApplicationLifecycleObserver())
  }

    /**
     * The cast throws ClassCastException if the application is not a BaseApplication.
     */
    fun registerActivityCallbacks(application: Application) {
        instance = application as BaseApplication
        instance.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }
   /**
    * Does nothing when there is no current activity. Flag 6 shows the dialog only when
    * READ_PHONE_STATE is not granted, and then back press and outside touch cannot close it. Other
    * flags use XPopup's default dismissal. The field is replaced even when flag 6 shows nothing.
    */
   open fun showJurisdictionDialog(flag:Int){
        ActivityStack.getInstance().currentActivity?.let {
            jurisdictionDialog= JurisdictionDialog( it,flag)
            if (flag == 6) {
                if (PermissionUtils.isGranted(it, Manifest.permission.READ_PHONE_STATE)) {

                } else {
                    XPopup.Builder(it)
                        .dismissOnBackPressed(false).dismissOnTouchOutside(false).hasShadowBg(false)
                        .popupPosition(PopupPosition.Bottom)
                        .popupAnimation(PopupAnimation.TranslateFromTop).asCustom(jurisdictionDialog)
                        .show()
                }
            } else {
                XPopup.Builder(it)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateFromTop).asCustom(jurisdictionDialog)
                    .show()
            }
        }
    }
    fun dismissPopup(){
        jurisdictionDialog?.dismiss()
    }

  /**
   * Mirrors process visibility into inBackground and posts it on APP_BACKGROUND, true when
   * backgrounded; backgrounding also clears MatchCallHelper.showing.
   */
  inner class ApplicationLifecycleObserver : DefaultLifecycleObserver {
          override fun onStart(owner: LifecycleOwner) {
              inBackground = false
              DebugLog.error("BaseApplication", "onAppForeground")
              LiveEventBus.get<Boolean>("APP_BACKGROUND").post(
                  false
              )
          }

          override fun onStop(owner: LifecycleOwner) {
              inBackground = true
              DebugLog.error("BaseApplication", "onAppBackground")
              LiveEventBus.get<Boolean>("APP_BACKGROUND").post(
                true
              )
              MatchCallHelper.showing = false
          }
      }

  /**
   * The user id comes from the in-memory user, else USER_ID_CACHE, else by decoding the cached
   * BASE_INFO_BEAN into UserManager. The signature is imSign, else IM_SIG. Login happens only when
   * both are non-empty. Navigation under jump_home does not wait for the asynchronous IM result.
   */
  fun loginIm(
      jump_home: Boolean = true,
      onLoginSuccess: () -> Unit = {},
      isNotifications: Boolean = false,
      isAutoLogin: Boolean = false,
      imSign: String = ""
  ) {
      scope.launch {
          var reUserId = ""
          val user = UserManager.getInstance().getUserInfo()
          if (user == null) {
              val userId = MmkvUtil.getStringSharded("USER_ID_CACHE", "")
              // A non-empty USER_ID_CACHE is used directly, without restoring the full user info.
              if (userId.isNullOrEmpty()) {
                  withContext(Dispatchers.IO) {
                      // JSON decoding runs on Dispatchers.IO; any decode failure leaves reUserId
                      // empty, which skips the IM login.
                      runCatching {
                          val jsonStr = MmkvUtil.getStringSharded("BASE_INFO_BEAN", "")
                          if (!jsonStr.isNullOrEmpty()) {
                              val adapter = JsonUtil.moshi
                                  .adapter<UserBaseInfoResponse>(object : TypeToken<UserBaseInfoResponse?>() {}.type)
                              UserManager.getInstance().setUserInfo(adapter.fromJson(jsonStr))
                              reUserId = UserManager.getInstance().getUserInfo()?.uid ?: ""
                          }
                      }.onFailure { reUserId = "" }
                  }
              } else {
                  reUserId = userId ?: ""
              }
          } else {
              reUserId = user.uid ?: ""
          }
          var imsign = imSign
          if (imsign.isEmpty()) {
              imsign = MmkvUtil.getStringSharded("IM_SIG", "") ?: ""
          }
          // If imSign is "" and IM_SIG is also empty, login is skipped but jump_home navigation
          // still proceeds.
          if (!imsign.isNullOrEmpty() && !reUserId.isNullOrEmpty()) {
              // Skipping both LOGINED and LOGINING keeps repeated calls from starting a second
              // login.
              if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED && V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINING
              ) {
                  V2TIMManager.getInstance()
                      .login(reUserId, imsign, object :
                          V2TIMCallback {
                          override fun onSuccess() {
                              // Event 52 carries extra "2" for an automatic login and "1"
                              // otherwise.
                              RemoteLog.launchPush(
                                  52,
                                  extra = if (isAutoLogin) "2" else "1"
                              )
                              LogManager.log(
                                  LogType.room , "Im_Login_OnSuccess"
                              )
                              serverTime = V2TIMManager.getInstance().serverTime
                              LiveEventBus.get<Boolean>("IM_LOGIN_SUCCESS").post(true)
                              initPush()
                          }

                          override fun onError(code: Int, desc: String?) {
                              LogManager.log(
                                  LogType.room , "Im_Login_OnError code:" + code
                              )
                              // Only callers that stay on their screen (jump_home false) are asked
                              // via GET_IM_SIGN to obtain a new signature.
                              if (!jump_home) LiveEventBus.get<Boolean>("GET_IM_SIGN").post(true)
                              // The code is reported as "login:6206" for notification-triggered
                              // logins and as "6206" otherwise.
                              RemoteLog.pushEvent(
                                  34,
                                  if (isNotifications) "login:$code" else "$code",
                                  "2"
                              )
                          }
                      })
              }
          }
          if (jump_home) {
              // The snapshot is taken before navigation, so finishing these activities later
              // leaves the new home page running.
              val arrayList: List<Activity> =
                  ActivityStack.getInstance().takeAllActivities()
              CommonConfigManager.fetchAppConfig {
                  // greenChannel skips ARouter interceptors, and withTransition(0, 0) removes the
                  // transition animation; onLoginSuccess runs only after the config fetch callback
                  // fires.
                  com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/homePage")
                      .withTransition(0, 0).greenChannel().navigation(this@BaseApplication)
                  ActivityStack.getInstance().finishActivities(arrayList)
                  onLoginSuccess()
              }
          }
      }

  }

  /**
   * Both checks derive from inBackground, so they report foreground until the first process
   * onStop.
   */
  fun isAppForeground(): Boolean = !inBackground

  fun isBackground(): Boolean = inBackground

  /** IM 登录时的服务器时间（秒），早于它的消息不算新消息 */
  fun getLoginTime(): Long = serverTime

  fun setLoginStep(step: Int) {
      this.step = step
  }

  /**
   * 已登录启动：初始化第三方 SDK（已授权时直接继续），再登录 IM 并进入首页，最后回调 onComplete。
   */
  fun initSdk(jumpHome: Boolean = true, sign: String = "", onComplete: () -> Unit = {}) {
      // After AppStartup.initAndAuthorize calls back, loginIm runs with isNotifications and
      // isAutoLogin left false.
      AppStartup.initAndAuthorize(this) {
          loginIm(jump_home = jumpHome, onLoginSuccess = onComplete, imSign = sign)
      }
  }

  /**
   * 登录接口拿到 IM 签名之后：初始化 SDK、登录 IM 并进入首页；新用户提交资料后的后台重新登录
   * （isBackgroundReLogin）也从这里进首页。hasPermission 由调用方在申请权限之后传入。
   */
  fun initIMAfterLogin(hasPermission: Boolean = true, isBackgroundReLogin: Boolean = false, sign: String = "") {
      // Forwards only sign to initSdk, with jumpHome left true, so the flow heads for the home
      // page.
      initSdk(sign = sign)
  }

  /**
   * 用户同意隐私协议之后：记下同意，并执行启动初始化。
   */
  fun initAfterAgree() {
      // The work is delegated to StartupInitializer.init with this application.
      StartupInitializer.init(this)
  }
}
