/*
 * Drives phone-number login: it renders the agreement label with three tappable spans, requests a
 * verification code, and submits phone plus code. Both network calls run through launch with a
 * repository call and a result callback. Each callback emits the response on an event flow for
 * observers, then records a RemoteLog event chosen by the outcome. The login job is stored in
 * LoginManager so the next login attempt can cancel it first.
 */
package login

import app.databinding.LoginFormBinding
import app.user.AgreementNavigator
import app.user.LoginManager
import chat.logging.RemoteLog
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.extension.setClickSpanText
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.net.entity.LoginResponse
import com.weltario.zuiai.R
import extension.ClickSpan
import extension.getColorRes
import extension.getResString
import unnamed.MutableEventFlow

class PhoneLoginViewModel : BaseViewModel() {

    val loginPhoneKey = "LOGIN_PHONE_KEY"

    /**
     * Every response, failed ones included, is emitted before any logging, so observers must check
     * isSuccess themselves.
     */
    val codeResult = MutableEventFlow<CodeResponse>()
    val loginResult = MutableEventFlow<LoginResponse>()
    /**
     * Built on first use, so a view model that only renders the label never creates a repository.
     */
    val repository by lazy { PhoneLoginRepository() }

    fun bindProtocolText(binding: LoginFormBinding) {
        val context = binding.root.context
        // Each span pairs the highlight colour with one agreement title and opens the matching
        // page when that text is tapped.
        binding.checkLabel.setClickSpanText(
            context.getResString(R.string.login_protocol),
            false,
            ClickSpan(context.getColorRes(R.color.protocol_highlight), context.getResString(R.string.user_agreement)) {
                AgreementNavigator.openUserAgreement()
            },
            ClickSpan(context.getColorRes(R.color.protocol_highlight), context.getResString(R.string.privacy_policy)) {
                AgreementNavigator.openPrivacyPolicy()
            },
            ClickSpan(context.getColorRes(R.color.protocol_highlight), context.getResString(R.string.personal_info_protection)) {
                AgreementNavigator.openPersonalInfoProtection()
            }
        )
    }

    fun loginByPhone(phone: String, code: String) {
        // Pending jobs are cancelled before the new job is stored, so loginJob always holds the
        // latest attempt.
        LoginManager.cancelPendingJobs()
        LoginManager.loginJob = launch({
            repository.loginByPhone(phone, code)
        }, { response ->
            loginResult.setValue(response)
            if (!response.isSuccess) {
                // A failed login logs the server's response code as a string.
                RemoteLog.pushEvent(18, response.code.toString(), "4")
            } else {
                // This is null when the response carries no data, and null never equals 0, so the
                // event below fires only when isPunished() returns exactly 0.
                val punish = response.data?.isPunished()
                if (punish == 0) {
                    RemoteLog.pushEvent(50, value = "4")
                }
            }
        })
    }

    fun doSendCode(phone: String) {
        launch({
            repository.sendCode(phone)
        }, { response ->
            codeResult.setValue(response)
            if (!response.isSuccess) {
                RemoteLog.pushEvent(32, response.code.toString())
            } else {
                RemoteLog.pushEvent(53)
            }
        })
    }
}
