/*
 * Shows the permission tip only when the context is an Activity; any other context shows nothing.
 */
package util

import android.app.Activity
import android.content.Context

/** 申请权限时在顶部说明用途（只在页面里显示） */
object PermissionChecker {

    fun checkPermission(context: Context, vararg permissions: String) {
        (context as? Activity)?.let { PermissionTipHelper.show(it, *permissions) }
    }
}
