/*
 * Gates user actions on having a bound phone number, sends SMS verification codes and routes to
 * the real-name screens, all through one lazily created shared instance. requireLogin runs the
 * given action at once when the user has a phone; otherwise it shows a dialog whose confirm button
 * opens the phone verification route for a result. requireSendCode and requireRealName both pass
 * through requireLogin. doSendCode guards with the sendingCode flag, calls
 * HonorRepository.sendCode, and on success opens the code entry screen with the site key and
 * countdown.
 */
package app.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.net.entity.PayInfoBean
import com.garrovia.chat.common.util.AppToast
import com.weltario.zuiai.R
import extension.launchRequest
import kotlinx.coroutines.CoroutineScope
import router.ArouterNavigator

class HonorManager {

    /**
     * Shared across all callers of the single instance and written from both the request block and
     * the result callback.
     */
    var sendingCode = false

    val repository by lazy { HonorRepository() }

    companion object {
        val requestCode: Int = 1254774
        /**
         * The default lazy initializer is synchronized, so every access to instance returns the
         * same manager.
         */
        private val instanceHolder = lazy { HonorManager() }
        val instance: HonorManager
            get() = instanceHolder.value
    }


    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        onPayResult: ((Boolean) -> Unit) = {},
    ) {
    }

    /**校验是否绑定手机号*/
    fun requireLogin(
        context: Context,
        requestCode: Int,
        doAction: () -> Unit,
    ) {
        // On the dialog path doAction is not called at all; confirming only opens phone
        // verification with the caller's requestCode.
        if (UserManager.getInstance().hasPhone) {
            doAction()
        } else {
            BaseDialog.show(
                context,
                content = context.getString(R.string.bind_phone_content),
                confirmText = context.getString(R.string.bind_phone_button),
                onConfirm = {
                    ArouterNavigator.navigateForResult(
                        "/login/phoneVerify",
                        requestCode
                    )
                },
            )
        }
    }


    fun requireSendCode(context: Context, scope: CoroutineScope) {
        // Type 3 goes to the repository request, while site key 8 is only put into the next
        // screen's extras.
        requireLogin(context, 3) {
            doSendCode(scope, 8, 3)
        }
    }

    fun doSendCode(scope: CoroutineScope, siteKey: Int, type: Int) {
        // Taps while a send is in flight are ignored. The flag is cleared once the request
        // finishes, whether it succeeds or fails.
        if (!sendingCode) {
            sendingCode = true
            scope.launchRequest(
                requestBlock = {
                    try {
                        // A missing user info or phone falls back to an empty string, and the
                        // request is still sent.
                        val phone = UserManager.getInstance().getUserInfo()?.phone ?: ""
                        repository.sendCode(type, phone)
                    } finally {
                        sendingCode = false
                    }
                },
                resultCallback = { bean ->
                    sendingCode = false
                    AppToast.show(BaseApplication.instance.getString(R.string.send_code_success))
                    val phone = UserManager.getInstance().getUserInfo()?.phone ?: ""
                    ArouterNavigator.navigateWithPhone("/login/phoneCode", phone) {
                        it.withInt("SITE_KEY", siteKey)
                        // A response without data or countDown passes 0.
                        it.withInt("COUNT_DOWN_KEY", bean.data?.countDown ?: 0)
                        it
                    }
                },
            )
        }
    }


    /**校验是否实名认证*/
    fun requireRealName(context: Context) {
        requireLogin(context, 14) {
            // Verified users go to the completion screen; everyone else goes to the real-name
            // form.
            if (UserManager.getInstance().isRealNameVerified) {
                ArouterNavigator.navigate("/mine/completeCertification")
            } else {
                ArouterNavigator.navigate("/user/realName")
            }
        }
    }

    fun handlePayment(activity: Activity, bean: PayInfoBean) {
    }

    fun notifyCodeSent(activity: Context, phone: String?) {

    }

}
