/*
 * Splits the text into lines, drops the blank ones and logs each remaining line at debug level.
 */
package app.log

import android.util.Log

/** 按块输出日志：一段文字按行打印在同一个 tag 下 */
object Logger {
    fun print(tag: String, text: String) {
        text.lineSequence().filter { it.isNotBlank() }.forEach { Log.d(tag, it) }
    }
}
