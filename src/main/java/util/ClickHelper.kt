/*
 * Drops a click that comes under 500 ms after the last accepted one, with one timer shared by all
 * callers.
 */
package util

import android.os.SystemClock

object ClickHelper {

    private const val MIN_CLICK_INTERVAL_MS = 500L
    /**
     * Starting at -500 lets the very first click through.
     */
    private var lastClick = -MIN_CLICK_INTERVAL_MS

    /** 距上一次点击不到 500 ms 时为 true，这次点击应丢掉 */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example: the last click was at 1000 and now is 1300; 300 is in 0..499, so the click is
        // dropped and lastClick stays 1000.
        if (now - lastClick in 0 until MIN_CLICK_INTERVAL_MS) return true
        lastClick = now
        return false
    }
}
