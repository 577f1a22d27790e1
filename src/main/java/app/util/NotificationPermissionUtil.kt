/*
 * A single check with no state; it delegates to NotificationManagerCompat, which answers across
 * Android versions.
 */
package app.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationPermissionUtil {

    /** Whether the app may post notifications; no context counts as not enabled. */
    fun isNotificationEnabled(context: Context?): Boolean =
        context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()
}
