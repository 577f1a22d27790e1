/*
 * Wraps XXPermissions.request so one lambda receives the permission list and an all-granted flag,
 * with denials reported as not all granted.
 */
package extension

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

fun XXPermissions.requestPermissions(
    action: (list: List<String>, allGranted: Boolean) -> Unit
) {
    request(object : OnPermissionCallback {
        // Set on the first callback so action runs at most once, even if both onGranted and
        // onDenied fire for one request.
        var handled = false

        override fun onDenied(
            permissions: List<String>,
            allGranted: Boolean
        ) {
            super.onDenied(permissions, allGranted)
            // Routes this callback into onGranted with allGranted false, so action sees false here.
            onGranted(permissions, false)
        }

        override fun onGranted(
            permissions: List<String>,
            allGranted: Boolean
        ) {
            if (!handled) {
                handled = true
                action(permissions, allGranted)
            }
        }
    })
}

