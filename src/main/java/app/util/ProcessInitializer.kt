package app.util

import android.app.Application
import android.os.Build
import android.webkit.WebView

/**
 * Per-process set-up. From Android 9 a WebView data directory may not be shared between
 * processes, so a process other than the main one (a push service's, for example) gets its own.
 */
object ProcessInitializer {

    fun setup(context: Application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val processName = Application.getProcessName()
        // Throws once WebView is in use in this process; the suffix then stays unset.
        if (processName != null && processName != context.packageName) {
            runCatching { WebView.setDataDirectorySuffix(processName) }
        }
    }
}
