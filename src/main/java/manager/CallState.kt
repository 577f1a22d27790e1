/*
 * Tracks whether the video call screen is alive by looking it up in the activity stack, and pins a
 * small return button onto other activities while it is. showIfNeeded adds at most one button per
 * activity and records it in a weak map; removeActivity takes the button out of the view tree and
 * out of the map. A tap on the button reorders the existing call activity to the front instead of
 * starting a new one.
 */
package manager

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.user.ActivityStack
import java.util.WeakHashMap

/**
 * The video call: in a call while its VideoChatActivity is alive. While the call runs behind other
 * screens, each screen that starts gets a button at its top left that brings the call back.
 */
object CallState {

    private const val CALL_ACTIVITY = "VideoChatActivity"

    /**
     * Keys are held weakly, so an activity that is gone no longer keeps its entry or its button
     * reference.
     */
    private val buttons = WeakHashMap<Activity, View>()

    /**
     * A call activity that is already finishing counts as no call.
     */
    private fun callActivity(): Activity? =
        ActivityStack.getInstance().findActivityBySimpleName(CALL_ACTIVITY)?.takeUnless { it.isFinishing }

    fun isInCall(): Boolean = callActivity() != null

    fun showIfNeeded(activity: Activity) {
        val call = callActivity()
        // With no call, or on the call screen itself, any button this activity still has is taken
        // off.
        if (call == null || call === activity) {
            removeActivity(activity)
            return
        }
        // Guards against a second button when showIfNeeded runs again for the same activity.
        if (buttons.containsKey(activity)) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // 56 dp in pixels: at density 3 this gives 168 px, so the top margin is 168 px and the
        // start margin 42 px.
        val size = (56 * activity.resources.displayMetrics.density).toInt()
        val button = ImageView(activity).apply {
            setImageResource(android.R.drawable.presence_video_online)
            setOnClickListener {
                // REORDER_TO_FRONT brings the running call activity forward rather than creating
                // another instance.
                activity.startActivity(Intent(activity, call.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            }
        }
        content.addView(button, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.START).apply {
            topMargin = size
            marginStart = size / 4
        })
        buttons[activity] = button
    }

    /** 人脸认证前：这个页面不再显示回到通话的按钮 */
    fun prepareForVerify(activity: Activity) = removeActivity(activity)

    fun removeActivity(activity: Activity) {
        buttons.remove(activity)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }
}
