/*
 * Marks the permission as requested on the device and sends one remote log line for the request.
 */
package util

import android.app.Activity
import chat.logging.RemoteLog

object PermissionTracker {

    /** 权限埋点：记下已经申请过这个权限，并上报一次申请 */
    fun track(activity: Activity, permission: String) {
        PermissionRecorder.markRequested(activity, permission)
        RemoteLog.uploadLog("Permission || request $permission")
    }
}
