package permission

import android.content.Context

/** True when the permission is granted to the app. */
fun hasPermission(context: Context, permission: String): Boolean = PermissionUtils.isGranted(context, permission)
