/*
 * Every access to the list holds its lock, and list readers get copies, so finish loops never walk
 * the list while destroys remove from it. The current activity is held weakly and returned only
 * while it is neither finishing nor destroyed. Screen checks compare the current activity's simple
 * class name, so they match only those exact class names.
 */
package app.user

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * The app's live activities in start order, fed by ActivityLifecycleTracker (pushed on create,
 * removed on destroy), and the FragmentActivity last resumed, which hosts dialogs and popups.
 * Members are reached both as ActivityStack.x and ActivityStack.getInstance().x; some callers
 * read a member as a property and others call it, so both forms exist.
 */
object ActivityStack {

    private val activities = ArrayList<Activity>()
    /**
     * Held weakly so that this field never keeps a screen alive.
     */
    private var current: WeakReference<FragmentActivity>? = null

    @get:JvmName("instanceRef")
    val instance: ActivityStack get() = this

    fun getInstance(): ActivityStack = this

    /** The whole stack, which safeFinishAll closes ("finish every screen"). */
    @get:JvmName("fragmentStackRef")
    val fragmentStack: ActivityStack get() = this

    fun getFragmentStack(): ActivityStack = this

    /**
     * Returns a copy made under the lock; later pushes and removals do not change it.
     */
    fun getActivityStack(): List<Activity?> = synchronized(activities) { ArrayList(activities) }

    fun pushActivity(activity: Activity) {
        synchronized(activities) { activities.add(activity) }
    }

    fun removeActivity(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
        // Clears current when the destroyed activity is the one held, so it is dropped without
        // waiting for the weak reference to be collected.
        if (current?.get() === activity) current = null
    }

    // ---- the current (last resumed) activity ----

    @get:JvmName("currentActivityRef")
    @set:JvmName("currentActivityRef")
    var currentActivity: FragmentActivity?
        get() = current?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
        set(value) {
            current = value?.let { WeakReference(it) }
        }

    fun currentActivity(): FragmentActivity? = currentActivity

    fun getCurrentActivity(): FragmentActivity? = currentActivity

    fun setCurrentActivity(activity: FragmentActivity?) {
        currentActivity = activity
    }

    /** The newest FragmentActivity still alive on the stack. */
    @get:JvmName("topActivityRef")
    val topActivity: FragmentActivity?
        get() = synchronized(activities) {
            // Scans from the newest entry and skips finishing activities and any that are not a
            // FragmentActivity; returns null when none is left.
            activities.lastOrNull { it is FragmentActivity && !it.isFinishing } as FragmentActivity?
        }

    fun topActivity(): FragmentActivity? = topActivity

    // ---- which screen is in front ----

    private fun currentIs(simpleName: String): Boolean = currentActivity?.javaClass?.simpleName == simpleName

    /** The home tab activity ("/home/homePage") is in front. */
    val isHomeActivity: Boolean get() = currentIs(HOME_ACTIVITY)

    @get:JvmName("isP2PMessageActivityRef")
    val isP2PMessageActivity: Boolean get() = currentIs(P2P_ACTIVITY)

    fun isP2PMessageActivity(): Boolean = isP2PMessageActivity

    val isAudioChatActivity: Boolean get() = currentIs("AudioChatActivity")

    val isVideoChatActivity: Boolean get() = currentIs("VideoChatActivity")

    fun findActivityBySimpleName(simpleName: String): Activity? =
        synchronized(activities) { activities.lastOrNull { it.javaClass.simpleName == simpleName } }

    // ---- finishing ----

    /** A snapshot of the stack, to finish later with [finishActivities]. */
    fun takeAllActivities(): List<Activity> = synchronized(activities) { ArrayList(activities) }

    fun finishActivities(list: List<Activity>) {
        // Activities that are already finishing are skipped, so finish is not called on them
        // again.
        list.forEach { if (!it.isFinishing) it.finish() }
    }

    fun finishTopActivity() {
        // Finishes the newest entry whatever its type or state; an empty stack does nothing.
        synchronized(activities) { activities.lastOrNull() }?.finish()
    }

    fun finishP2PMessageActivity() {
        // Finishes every P2PMessageActivity on the stack, not only the top one.
        finishActivities(takeAllActivities().filter { it.javaClass.simpleName == P2P_ACTIVITY })
    }

    /** Finishes every activity; one that fails to finish does not stop the others. */
    fun safeFinishAll() {
        // Walks the snapshot newest first, so the top screen finishes before the screens under it.
        takeAllActivities().asReversed().forEach { runCatching { if (!it.isFinishing) it.finish() } }
    }

    const val HOME_ACTIVITY = "HomeActivity"
    const val P2P_ACTIVITY = "P2PMessageActivity"
}
