/*
 * Runs WeChat login in three steps. startWechatAuth checks that WeChat is installed, registers the
 * app and sends an authorization request. The caller passes WeChat's BaseResp to
 * handleAuthResponse, which forwards the auth code to thirdLogin with type 1. thirdLogin calls the
 * backend through launch and tracks the job in LoginManager. Its callback saves the login type on
 * success, stamps the type on the response data, and emits the response on loginResult.
 */
package login

import app.user.LoginManager
import app.util.MmkvUtil as KvStore
import chat.logging.RemoteLog
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.LoginResponse
import com.garrovia.chat.common.util.AppToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.MutableEventFlow

class ThirdLoginViewModel : BaseViewModel() {

    val thirdLoginRepository by lazy { LoginApi() }
    val loginResult = MutableEventFlow<LoginResponse>()
    /**
     * Created lazily with the application context, and the true argument asks the SDK to check the
     * app signature.
     */
    val wxApi by lazy {
        WXAPIFactory.createWXAPI(BaseApplication.getApp(), "YOUR_WECHAT_APP_ID", true)
    }

    fun startWechatAuth() {
        if (!wxApi.isWXAppInstalled) {
            AppToast.show("请先安装微信")
            return
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
        }
        // sendReq returns false when the request could not be dispatched, and that case is shown
        // to the user and logged.
        if (!wxApi.sendReq(req)) {
            AppToast.show("发起微信授权失败")
            RemoteLog.pushEvent(18, "发起微信授权失败", "1")
        }
    }

    fun handleAuthResponse(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // The cast assumes an ERR_OK response here is a SendAuth.Resp; any other type
                // throws.
                val sendAuthResp = resp as SendAuth.Resp
                thirdLogin(1, sendAuthResp.code)
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // The user cancelled the authorization; nothing to report.
            }

            else -> {
                AppToast.show("处理微信授权失败")
                RemoteLog.pushEvent(18, resp.errStr, "1")
            }
        }
    }

    /**
     * token defaults to empty, and the WeChat path supplies only the type and the code.
     */
    fun thirdLogin(type: Int, code: String, token: String = "") {
        LoginManager.cancelPendingJobs()
        LoginManager.loginJob = launch({
            thirdLoginRepository.thirdLogin(type, code, token)
        }, { response ->
            if (response.isSuccess) {
                // The login mode is saved only when the login succeeds, so a failed attempt keeps
                // the previous mode.
                KvStore.putInt("LOGIN_MODE_KEY", type)
            }
            // When data is null, no type is stamped, but the response is still emitted below.
            response.data?.apply {
                loginType = type
            }
            loginResult.setValue(response)
        })
    }

    fun release() {
        // Nothing to release.
    }
}
