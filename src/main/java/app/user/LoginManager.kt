/*
 * Keeps the login state as two sharded strings, the login token and the IM signature, and runs the
 * login and logout flows around them. login first cancels earlier jobs. It then takes one of three
 * paths: a punishment dialog, routing a new user to the info page, or saving the user info and
 * requesting an IM signature whose result starts IM login. logout signs out of the IM SDK, unless
 * the session is covered, and then clearSession wipes the stored keys and reward flags and routes
 * to the login cover. isLoggedIn counts as true only while both strings are non-empty.
 */
package app.user

import android.content.Context
import android.content.Intent
import router.ArouterNavigator
import extension.launchRequest
import app.util.MmkvUtil
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.LoginResponse
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.coroutines.Job

/**
 * 登录管理器 - 负责处理用户登录相关功能
 */
object LoginManager {

    private val loginScope = ScopeFactory.create()
    private val repository by lazy { UserRepository() }

    var lastLoginCoverTime = 0L

    /**
     * Kept so that a later login can cancel a still-running request before starting its own.
     */
    var imLoginJob: Job? = null
    var loginJob: Job? = null
    fun cancelPendingJobs() {
        imLoginJob?.cancel()
        loginJob?.cancel()
    }

    /**
     * 检查是否已登录
     */
    fun isLoggedIn(): Boolean {
        // clearSession writes "" to both keys, so this returns false after any logout.
        return MmkvUtil.getStringSharded("LOGIN_TOKEN", "").orEmpty().isNotEmpty() &&
                MmkvUtil.getStringSharded("IM_SIG", "").orEmpty().isNotEmpty()
    }

    /**
     * 保存IM签名
     */
    fun saveImSig(imSig: String) {
        MmkvUtil.putStringSharded("IM_SIG", imSig)
    }

    /**
     * 保存登录Token
     */
    fun saveLoginToken(token: String) {
        MmkvUtil.putStringSharded("LOGIN_TOKEN", token)
    }

    /**
     * 登录信息是否已完成
     */
    fun isLoginInfoCompleted(): Boolean {
        // Returns true when the key has never been written.
        return MmkvUtil.getBooleanSharded("LOGIN_INFO_COMPLETED", true)
    }

    /**
     * 显示登录遮罩层
     */
    fun showLoginCover() {
        // With lastLoginCoverTime starting at 0, the first call always passes. A second call 500
        // ms after the first is ignored, while one at 900 ms logs out and routes again.
        if (System.currentTimeMillis() - lastLoginCoverTime > 800L) {
            logout()
            ArouterNavigator.routerLogin("/login/loginCover")
            // The time is stored after routing, so the 800 ms window counts from the end of the
            // previous show.
            lastLoginCoverTime = System.currentTimeMillis()
        }
    }

    /**
     * 处理登录
     */
    fun login(context: Context, loginInfo: LoginResponse, isBackgroundReLogin: Boolean = false) {
        // Stops an earlier signature request so its callback cannot start IM login after this one.
        cancelPendingJobs()
        UserSession.instance.setCrashUserId(loginInfo.uid ?: "")

        // 检查用户是否被处罚
        val isPunished = loginInfo.isPunished
        // Any nonzero value takes the punish branch, and the token is not saved there.
        if (isPunished == 0) {
            saveLoginToken(loginInfo.token ?: "")

            // 处理新用户逻辑
            if (loginInfo.isNew) {
                // New users get no IM signature request here, so IM_SIG stays as it was.
                ArouterNavigator.perfect("/login/info", loginInfo)
            } else {
                if (loginInfo.uid.isNullOrBlank()) {
                    RemoteLog.pushEvent(33)
                }
                // 保存用户信息
                loginInfo.baseInfo?.let { UserSession.instance.setUserInfo(it) }
                loginJob = launchRequest(loginScope,
                    request = { repository.requestImSig() },
                    onResult = { baseResp ->
                        if (baseResp.data != null) {
                            // The signature is saved before IM init so that isLoggedIn can turn
                            // true.
                            saveImSig(baseResp.data?.sign ?: "")
                            // 如果登录成功，进行IM登录
                            BaseApplication.instance.initIMAfterLogin(hasPermission = true, isBackgroundReLogin = isBackgroundReLogin, sign = baseResp.data?.sign.orEmpty())
                        }
                        LogManager.log(LogType.chat,"Im_Sign_res:${baseResp.code}}")
                        if (!baseResp.isSuccess) {
                            // Reported whenever the response is not a success, even if data was
                            // present and IM init already ran.
                            RemoteLog.pushEvent(34, "login${baseResp.code}", "1")
                        }
                    })
            }
        } else {
            DialogHelper.showPunishDialog(context, loginInfo.punishData)
            RemoteLog.pushEvent(18, "违规处罚", "1")
        }
    }

    /**
     * 登出
     */
    fun logout(isCovered:Boolean = false) {
        // Covered logout skips the IM SDK and clears local state at once.
        if (isCovered) {
            clearSession()
        } else {
            // Both callbacks clear the session, so an IM logout error still ends the local
            // session.
            V2TIMManager.getInstance().logout(object : V2TIMCallback {
                override fun onSuccess() {
                    clearSession()
                }

                override fun onError(code: Int, desc: String?) {
                    clearSession()
                }
            })
        }
    }

    /**
     * 清除会话数据
     */
    private fun clearSession() {
        // The event is posted before the stored keys are emptied.
        LiveEventBus.get<Any>("LOGOUT_EVENT").post(true)
        // 清理红包弹窗
        RedPacketPopupManager.instance.clearBeans()
        // 清理存储的数据
        MmkvUtil.putStringSharded("LOGIN_TOKEN", "")
        MmkvUtil.putStringSharded("IM_SIG", "")
        MmkvUtil.putStringSharded("BASE_INFO_BEAN", "")
        MmkvUtil.putStringSharded("USER_ID_CACHE", "")
        MmkvUtil.putLongSharded("MALE_SEND_FLOWER_DIALOG", 0)
        MmkvUtil.putBooleanSharded("MALE_REGISTER_GUIDE_DIALOG", false)
        MmkvUtil.putLongSharded("FEMALE_PERFECT_INFO", 0)
        MmkvUtil.putLongSharded("FEMALE_MSG_PERFECT_GUIDE", 0L)
        MmkvUtil.putBooleanSharded("MALE_MSG_PERFECT_GUIDE", false)
        RewardDialogManager.registerRewardShown = false
        RewardDialogManager.perfectInfoShown = false
        RewardDialogManager.registerRewardPending = false
        ImManager.clearUnreadCount()
        // CLEAR_TASK together with NEW_TASK drops the existing activities, so back navigation
        // cannot return to logged-in screens.
        ArouterNavigator.routerLogin("/login/loginCover") {
            greenChannel()
            withFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
        // 结束所有Fragment
        ActivityStack.getFragmentStack().safeFinishAll()
    }
}
