package app.util

import android.app.Activity

/**
 * Opens the system screen where a permission the app asked for in a dialog is switched on.
 */
object PermissionJumper {

    fun openNotification(activity: Activity) = SystemSettings.openNotificationSetting(activity)

    fun openFloatWindow(activity: Activity) = SystemSettings.openFloatWindowSetting(activity)
}
