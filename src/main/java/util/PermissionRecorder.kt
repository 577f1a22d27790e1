/*
 * Records in MMKV that a permission was requested, with one boolean key per permission name.
 */
package util

import android.app.Activity
import app.util.MmkvUtil

/**
 * Remembers which runtime permissions the app has asked for. The system answers "no rationale"
 * both before the first request and after "don't ask again", and this record tells the two apart.
 */
object PermissionRecorder {

    fun markRequested(activity: Activity, permission: String) {
        // Example: CAMERA is stored under "PERMISSION_REQUESTED_android.permission.CAMERA".
        MmkvUtil.putBooleanSharded("PERMISSION_REQUESTED_$permission", true)
    }
}
