/*
 * Formats a duration given in seconds. For example, 65 gives "01:05", 3725 gives "1:02:05" and a
 * negative value gives "00:00".
 */
package util

import java.util.Locale

object TimeUtils {
    /** 秒数格式化为 mm:ss，满一小时为 h:mm:ss */
    fun formatDuration(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        // Locale.US keeps the digits ASCII whatever the device language.
        return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
