package app.util

/**
 * Count-down texts.
 */
object TimeUtil {

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on; below 0 counts as 0. */
    fun formatCountdown(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
    }
}
