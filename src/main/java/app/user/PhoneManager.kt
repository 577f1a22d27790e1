/*
 * Runs phone-dependent actions only once the user has a bound phone, and sends verification codes
 * to that phone. requirePhone either runs the action at once or shows a dialog whose confirm
 * button opens phone verification for the given site; the two entry points at the end wrap their
 * own actions in it. sendCode reads the bound phone, requests a code through the lazily created
 * repository and, on a result, opens the code entry screen with the site and the server's
 * countdown. The shared instance from getInstance holds the codeSending flag for all of its
 * callers.
 */
package app.user

import android.content.Context
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.util.AppToast
import kotlinx.coroutines.CoroutineScope
import com.weltario.zuiai.R
import router.ArouterNavigator
import extension.launchRequest

class PhoneManager {

    /**
     * The repository is not built until getRepository is first called, which sendCode does when it
     * sends a code.
     */
    private val repository: Lazy<PhoneCodeRepository> = lazy { PhoneCodeRepository() }
    private var codeSending = false

    fun requirePhone(context: Context, site: Int, doAction: () -> Unit) {
        if (UserManager.Companion.getInstance().hasPhone) {
            doAction.invoke()
        } else {
            val tips = context.getString(R.string.bind_phone_content)
            val unbind = context.getString(R.string.bind_phone_button)
            BaseDialog.show(context, content = tips, confirmText = unbind, onConfirm = {
                // 跳转手机验证界面
                ArouterNavigator.navigateWithSite("/login/phoneVerify", site)
            })
        }
    }

    fun sendCode(scope: CoroutineScope, site: Int, type: Int) {
        // Blocks repeated sends while a request is in flight. The flag is cleared once the request
        // finishes, whether it succeeds or fails.
        if (!codeSending) {
            codeSending = true
            launchRequest(scope, request = {
                try {
                    // A missing user or a missing phone yields an empty string, and the request is
                    // still sent with it.
                    val phone = UserManager.Companion.getInstance().getUserInfo()?.phone ?: ""
                    getRepository().sendCode(type, phone)
                } finally {
                    setCodeSending(false)
                }
            }, onResult = { bean: ApiResponse<CodeResponse> ->
                setCodeSending(false)
                AppToast.show(BaseApplication.instance.getString(R.string.send_code_success))
                val phone = UserManager.Companion.getInstance().getUserInfo()?.phone ?: ""
                ArouterNavigator.navigateWithExtras("/login/phoneCode", phone, builder = {
                    it.withInt("SITE_KEY", site)
                    it.withInt("COUNT_DOWN_KEY", bean.data?.countDown ?: 0)
                    it
                })
            }
            )
        }
    }

    fun getRepository(): PhoneCodeRepository {
        return repository.value
    }

    fun isCodeSending(): Boolean {
        return codeSending
    }

    companion object {

        private val lazyInstance: Lazy<PhoneManager> = lazy { PhoneManager() }

        fun getInstance(): PhoneManager {
            return lazyInstance.value
        }
    }

    fun startCertification(context: Context) {
        // Once a phone is bound, a user who is already verified goes to the completed screen and
        // any other user goes to real-name entry.
        requirePhone(context, 14) {
            if (UserManager.Companion.getInstance().isRealNameVerified) {
                ArouterNavigator.navigate("/mine/completeCertification")
            } else {
                ArouterNavigator.navigate("/user/realName")
            }
        }
    }

    fun requireLoginAndSendCode(context: Context, scope: CoroutineScope) {
        requirePhone(context, site = 3) {
            // The dialog and the code request use different site values, 3 for the phone prompt
            // and 8 for the code screen.
            sendCode(scope, 8, type = 3)
        }
    }

    fun setCodeSending(value: Boolean) {
        codeSending = value
    }
}
