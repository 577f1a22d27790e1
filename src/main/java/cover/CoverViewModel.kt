/*
 * Sets up the login cover's agreement label and runs the one-tap phone-number login. bind makes
 * three spans in the agreement sentence open their documents and makes a tap on the label flip the
 * checkbox; the caller passes that box's state to phoneLogin. phoneLogin configures the SDK helper
 * and asks it for a token, and the listener either sends the token to the server through LoginApi
 * or shows a toast, with both failure paths reporting through RemoteLog.
 */
package cover

import android.app.Activity
import app.databinding.SelectableListItemBinding
import app.user.AgreementNavigator
import app.user.LoginManager
import app.util.AppConfig
import chat.logging.RemoteLog
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.extension.setClickableText
import com.garrovia.chat.common.util.AppToast
import com.google.gson.JsonParser
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.weltario.zuiai.R
import extension.ClickSpan
import extension.getColorRes
import extension.getResString
import login.LoginApi

/**
 * 登录封面：协议文字与本机号码一键登录（运营商 SDK 取 token，再换登录结果）。
 */
class CoverViewModel : BaseViewModel() {

    /**
     * Created on first use, so a screen that only calls bind never builds it.
     */
    private val repository by lazy { LoginApi() }

    /** 勾选框旁的协议文字：协议名可点开，其余文字点一下切换勾选 */
    fun bind(binding: SelectableListItemBinding) {
        val context = binding.root.context
        binding.checkLabel.setClickableText(
            context.getResString(R.string.login_protocol),
            false,
            ClickSpan(context.getColorRes(R.color.protocol_link), context.getResString(R.string.user_agreement)) {
                AgreementNavigator.openUserAgreement()
            },
            ClickSpan(context.getColorRes(R.color.protocol_link), context.getResString(R.string.privacy_policy)) {
                AgreementNavigator.openPrivacyPolicy()
            },
            ClickSpan(context.getColorRes(R.color.protocol_link), context.getResString(R.string.personal_info_protection)) {
                AgreementNavigator.openPersonalInfoProtection()
            }
        )
        binding.checkLabel.setOnClickListener { binding.checkBox.toggle() }
    }

    /**
     * 一键登录：SDK 给出 token 后请求登录并交给 LoginManager；拿不到 token（无 SIM、运营商不支持等）
     * 时提示换其他方式登录。
     */
    fun phoneLogin(activity: Activity, checked: Boolean) {
        val helper = PhoneNumberAuthHelper.getInstance(activity, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                // A missing "token" field yields an empty string instead of a null, and that
                // string is still passed to oneKeyLogin.
                val token = JsonParser.parseString(ret).asJsonObject.get("token")?.asString.orEmpty()
                LoginManager.cancelPendingJobs()
                // Earlier jobs are cancelled before the new one is stored. LoginManager.login runs
                // only when data is non-null, and a non-success response is reported with its code
                // even when data came back.
                LoginManager.loginJob = launch({ repository.oneKeyLogin(token) }, { response ->
                    response.data?.let { LoginManager.login(activity, it) }
                    if (!response.isSuccess) RemoteLog.pushEvent(18, response.code.toString(), "3")
                })
            }

            override fun onTokenFailed(ret: String) {
                // runOnUiThread puts the toast on the main thread, whichever thread delivers this
                // callback.
                activity.runOnUiThread { AppToast.show("本机号码一键登录不可用，请使用其他方式登录") }
                RemoteLog.pushEvent(18, ret, "3")
            }
        })
        // The helper is given its key and the checkbox state before getLoginToken is called, and
        // the result comes back through the listener above.
        helper.setAuthSDKInfo(AppConfig.AUTH_SECRET)
        helper.setProtocolChecked(checked)
        helper.getLoginToken(activity, 5000)
    }
}
