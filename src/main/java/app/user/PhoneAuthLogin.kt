/*
 * Wraps the carrier one-key login SDK. One call gets the shared helper, gives it the app's secret
 * and starts an environment check. Whichever way the check ends, the answer goes back through a
 * single callback that carries no result.
 */
package app.user

import android.content.Context
import app.util.AppConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener

/**
 * The carrier one-key login around PhoneNumberAuthHelper: sets the SDK up with the app's secret
 * and checks whether this device and SIM can log in with one key.
 */
class PhoneAuthLogin {

    /** [onFinished] runs once the check has answered, whether one-key login is available or not. */
    fun initAuthHelper(context: Context, onFinished: () -> Unit) {
        // Both token outcomes call onFinished and ignore ret, so the caller learns only that the
        // check ended, not whether one-key login is possible.
        val helper = PhoneNumberAuthHelper.getInstance(context, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) = onFinished()

            override fun onTokenFailed(ret: String) = onFinished()
        })
        // The secret is set before the check starts, so the check runs with it.
        helper.setAuthSDKInfo(AppConfig.AUTH_SECRET)
        helper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
    }
}
