package extension

import android.os.SystemClock
import android.view.View

/** Shortest gap between two clicks on one view that both count. */
private const val MIN_CLICK_INTERVAL_MS = 500L

/**
 * Click listener that drops a repeat click on the same view within [MIN_CLICK_INTERVAL_MS], so a
 * double tap runs [block] once.
 */
fun View.setNonDoubleClickListener(block: (View) -> Unit) {
    var lastClick = -MIN_CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= MIN_CLICK_INTERVAL_MS) {
            lastClick = now
            block(it)
        }
    }
}
