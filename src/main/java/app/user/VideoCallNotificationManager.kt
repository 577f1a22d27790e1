/*
 * Keeps floating call buttons per screen in a map with weak activity keys. Every method first
 * looks for the live call screen by its simple name in ActivityStack. Showing adds a button only
 * when that call screen exists and is not the current screen. Dismissing removes both the map
 * entry and the view. hasOverlays also clears every button once the call screen is gone.
 */
package app.user

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import java.util.WeakHashMap

/**
 * While a voice call runs in the background (its AudioChatActivity alive behind other screens),
 * each screen that starts gets a small call button at its top right that brings the call back to
 * the front. ActivityLifecycleTracker shows and removes the buttons; hasOverlays() tells the rest
 * of the app a call is going on.
 */
object VideoCallNotificationManager {

    /**
     * Matched against the simple class name, so any activity with this name counts as the call
     * screen.
     */
    private const val CALL_ACTIVITY = "AudioChatActivity"

    /**
     * Weak keys let a destroyed activity's entry drop out even if dismissOverlayFor was never
     * called for it.
     */
    private val overlays = WeakHashMap<Activity, View>()

    /**
     * A call screen that is already finishing counts as no call, so no button is offered for a
     * call that is ending.
     */
    private fun callActivity(): Activity? =
        ActivityStack.getInstance().findActivityBySimpleName(CALL_ACTIVITY)?.takeUnless { it.isFinishing }

    /** True while a backgrounded call has buttons on screen; stale buttons of an ended call go. */
    fun hasOverlays(): Boolean {
        // The keys are copied to a list first, because dismissOverlayFor removes entries from the
        // map during the loop.
        if (callActivity() == null) overlays.keys.toList().forEach { dismissOverlayFor(it) }
        return overlays.isNotEmpty()
    }

    fun showOverlayIfNeeded(activity: Activity) {
        val call = callActivity()
        // The call screen itself never gets a button, and an ended call removes any button still
        // left on this screen.
        if (call == null || call === activity) {
            dismissOverlayFor(activity)
            return
        }
        // Repeated calls for the same screen keep its existing button instead of adding another.
        if (overlays.containsKey(activity)) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // 56 dp in pixels: at density 3.0 this is 168 px, with a 168 px top margin and a 42 px end
        // margin.
        val size = (56 * activity.resources.displayMetrics.density).toInt()
        val button = ImageView(activity).apply {
            setImageResource(android.R.drawable.sym_action_call)
            setOnClickListener {
                // REORDER_TO_FRONT brings the existing call activity forward instead of starting a
                // new one; call is the instance found when the button was made.
                activity.startActivity(Intent(activity, call.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            }
        }
        content.addView(button, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
            topMargin = size
            marginEnd = size / 4
        })
        overlays[activity] = button
    }

    /** Takes the button off [activity], e.g. while a full-screen check runs. */
    fun dismissOverlayFor(activity: Activity) {
        overlays.remove(activity)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /**
     * Does exactly what dismissOverlayFor does.
     */
    fun removeOverlayFor(activity: Activity) {
        dismissOverlayFor(activity)
    }
}
