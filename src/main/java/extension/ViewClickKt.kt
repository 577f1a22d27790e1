/*
 * Attaches a click handler that filters repeated taps, either through a GestureDetector with
 * pressed-state feedback or through NonDoubleClickListener. With isAnim, the touch listener sets
 * the pressed state on down and clears it on up or cancel. It then passes every event to the
 * detector, whose confirmed single tap checks and updates TapRecorder before calling the listener.
 * Without isAnim, the filtering is left to NonDoubleClickListener's onSingleClick.
 */
package extension

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.util.NonDoubleClickListener
import app.util.TapRecorder
import app.util.TouchFeedback

@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.nonDoubleClick(
    isAnim: Boolean = true,
    onClickListener: View.OnClickListener
) {
    if (isAnim) {
        val gestureDetector =
            GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true claims the down event, so the detector keeps receiving the
                    // rest of the gesture.
                    override fun onDown(ev: MotionEvent?): Boolean = true

                    override fun onLongPress(e: MotionEvent?) {
                        // Any exception thrown on the long-press path is swallowed by runCatching.
                        runCatching {
                            super.onLongPress(e)
                            this@nonDoubleClick.performLongClick()
                        }
                    }

                    override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                        if (TapRecorder.isEnabled()) {
                            val id = id
                            val lastId = TapRecorder.lastId()
                            // With recording enabled, a tap on the same view id as the last
                            // recorded one is consumed without calling the listener.
                            if (lastId != null && id == lastId) return true
                        }
                        TapRecorder.record(id)
                        onClickListener.onClick(this@nonDoubleClick)
                        return true
                    }
                }
            )
        setOnTouchListener { view, event -> handleNonDoubleTouch(gestureDetector, view, event) }
    } else {
        setOnClickListener(object : NonDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                super.onSingleClick(v)
                v?.let {  onClickListener.onClick(it) }
            }
        })
    }
}

private fun <T : View> T.handleNonDoubleTouch(
    gestureDetector: GestureDetector,
    view: View,
    event: MotionEvent
): Boolean {
    when (event.action) {
        MotionEvent.ACTION_DOWN -> TouchFeedback.setPressed(this, true)
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> TouchFeedback.setPressed(this, false)
    }
    return gestureDetector.onTouchEvent(event)
}
