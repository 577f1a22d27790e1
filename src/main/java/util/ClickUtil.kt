/*
 * Reports a click as too fast when it follows the last counted click, from any view, by less than
 * interval ms.
 */
package util

import android.os.SystemClock

object ClickUtil {

    private var lastClick = 0L

    /** True for a click within [interval] ms of the previous counted one, on any view. */
    fun isFastClick(interval: Long = 500L): Boolean {
        val now = SystemClock.elapsedRealtime()
        // lastClick 0 means no click has been counted yet, so the first click always passes. A
        // dropped click does not move lastClick.
        if (lastClick != 0L && now >= lastClick && now - lastClick < interval) return true
        lastClick = now
        return false
    }
}
