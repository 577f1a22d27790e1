/*
 * Holds the latest vendor push token in a process-wide singleton until uploadPushToken copies it
 * into PushTokenStore. It also forwards the screen in front from ActivityStack.
 */
package tracker

import androidx.fragment.app.FragmentActivity
import app.user.ActivityStack
import app.util.PushTokenStore

/**
 * Keeps the vendor push token (Honor, Huawei, OPPO, vivo) and gives the screen in front. The
 * app's API has no push-token endpoint, so "uploading" stores the token on the device, where the
 * push setup reads it back (PushTokenStore, key [KEY_VENDOR_TOKEN]).
 */
class AppActivityTracker private constructor() {

    /**
     * Volatile so a token set on one thread is seen by the thread that uploads it.
     */
    @Volatile
    private var pushToken: String? = null

    fun setPushToken(token: String?) {
        pushToken = token
    }

    fun uploadPushToken() {
        // Read once into a local so the check and the write use the same value.
        val token = pushToken
        // A null or empty token leaves the stored one unchanged.
        if (!token.isNullOrEmpty()) PushTokenStore.putString(KEY_VENDOR_TOKEN, token)
    }

    fun getCurrentActivity(): FragmentActivity? = ActivityStack.getInstance().getCurrentActivity()

    companion object {
        const val KEY_VENDOR_TOKEN = "VENDOR_PUSH_TOKEN"

        // Created eagerly with the companion, so getInstance never returns null.
        private val INSTANCE = AppActivityTracker()

        @JvmStatic
        fun getInstance(): AppActivityTracker = INSTANCE
    }
}
