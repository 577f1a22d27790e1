/*
 * Keeps the Application given to init so showUploadSuccess can show a toast with it; any Throwable
 * from showing the toast is swallowed.
 */
package chat.logging

import android.app.Application
import android.widget.Toast

object LogManager {

    var application: Application? = null

    fun setUserId(userId: String) {

    }

    fun init(application: Application, appKey: String, appSecret: String, rsaPublicKey: String, channel: String, userId: String) {
        this.application = application

    }

    /**
     * Joins tag and message, e.g. ("OSS", "done") becomes "OSS || done".
     */
    fun logWithTag(type: LogType, tag: String, message: String) {
        log(type, "$tag || $message")
    }

    fun log(type: LogType, content: String) {


    }

    fun showUploadSuccess(comment: String) {
        try {
            Toast.makeText(application, "\u65e5\u5fd7\u4e0a\u4f20\u6210\u529f", Toast.LENGTH_LONG).show()
        } catch (ignored: Throwable) {
        }
    }
}
