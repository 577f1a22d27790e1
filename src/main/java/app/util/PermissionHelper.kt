/*
 * Requests one runtime permission only when it is missing, always under the same request code, so
 * the result reaches the activity's onRequestPermissionsResult with REQUEST_CODE.
 */
package app.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * The fixed code lets the activity tell results of this request apart from its other requests.
     */
    const val REQUEST_CODE = 0x5e1

    /** Shows the system permission dialog when [permission] is not granted yet. */
    fun requestPermission(activity: Activity, permission: String) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }
}
