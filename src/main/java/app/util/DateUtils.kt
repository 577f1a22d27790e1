/*
 * Decides whether a time is today by comparing calendar year and day of year in the device's
 * default time zone.
 */
package app.util

import java.util.Calendar

object DateUtils {

    /** time（毫秒）是否是今天 */
    fun isToday(time: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        return day[Calendar.YEAR] == now[Calendar.YEAR] && day[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR]
    }
}
