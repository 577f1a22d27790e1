package push

import android.app.Application
import android.util.Log
import com.heytap.msp.push.callback.ICallBackResultService
import tracker.AppActivityTracker

/**
 * Answer of the OPPO (HeyTap) push registration. Success hands the register id to
 * AppActivityTracker like the other vendors' tokens; a failure is logged.
 */
class OppoPushCallback : ICallBackResultService {

    private var app: Application? = null

    /** Registration results are taken only once attached to the application. */
    fun attach(app: Application) {
        this.app = app
    }

    override fun onRegister(responseCode: Int, registerID: String?) {
        Log.i("push", "oppo register code=$responseCode")
        if (app != null && responseCode == 0 && !registerID.isNullOrEmpty()) {
            AppActivityTracker.getInstance().setPushToken(registerID)
            AppActivityTracker.getInstance().uploadPushToken()
        }
    }
}
