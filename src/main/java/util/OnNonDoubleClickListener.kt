/*
 * Passes a click on to onNonDoubleClick only when 500 ms have passed since the last click this
 * listener accepted.
 */
package util

import android.os.SystemClock
import android.view.View

/**
 * 防连点的点击监听：500 ms 内同一个监听收到的第二次点击不算。
 */
abstract class OnNonDoubleClickListener : View.OnClickListener {
    /**
     * Starting at -500 lets the first click through, and each listener instance keeps its own
     * timer, unlike ClickUtil.
     */
    private var lastClick = -MIN_INTERVAL_MS

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now
            onNonDoubleClick(v)
        }
    }

    abstract fun onNonDoubleClick(v: View?)

    private companion object {
        const val MIN_INTERVAL_MS = 500L
    }
}
