package app.util

import android.text.format.DateUtils

/**
 * Day checks on millisecond timestamps.
 */
object DateUtil {

    /** Whether the time falls on today's date; 0 (never) is not today. */
    fun isToday(millis: Long): Boolean = millis > 0 && DateUtils.isToday(millis)

    /** Whether the time lies within the last [days] days (30 unless given). */
    fun isRecent(millis: Long, days: Int = 30): Boolean =
        millis > 0 && System.currentTimeMillis() - millis < days * DateUtils.DAY_IN_MILLIS
}
