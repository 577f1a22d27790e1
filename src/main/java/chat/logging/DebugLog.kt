/*
 * Provides debug-gated Logcat helpers: error and its short form e join every string into one error
 * line, and d and showToast act only when FeatureFlags.isDebug() is true, while info writes in
 * every build.
 */
package chat.logging

import android.util.Log
import android.widget.Toast
import app.config.FeatureFlags
import com.garrovia.chat.common.util.AppToast
import kotlin.jvm.JvmStatic

/**
 * 日志类
 */
object DebugLog {

    @JvmStatic
    fun error(tag: String, vararg logs: String) {
        if (FeatureFlags.isDebug()) {
            val buffer = StringBuilder()
            // Each piece gets a trailing comma, so ("a", "b") logs "a,b," and no pieces log an
            // empty line.
            logs.map {
                buffer.append(it).append(",")
            }
            Log.e(tag, buffer.toString())
        }
    }

    /** Short form of [error]. */
    @JvmStatic
    fun e(tag: String, vararg logs: String) = error(tag, *logs)

    /** Debug-level log, written only in debug builds. */
    @JvmStatic
    fun d(tag: String, msg: String) {
        if (FeatureFlags.isDebug()) Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, vararg logs: String) {
        val buffer = StringBuilder()
        logs.map {
            buffer.append(it).append(",")
        }
        Log.i(tag, buffer.toString())
    }

    fun showToast(s: String?) {
        if (FeatureFlags.isDebug()) {
            AppToast.show(s, Toast.LENGTH_LONG)
        }
    }
}
