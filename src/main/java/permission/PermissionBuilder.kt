package permission

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions

/**
 * Starts a permission request: with(activity).permission(...) gives the permission library's
 * request, which is then sent with extension.requestPermissions.
 */
class PermissionBuilder private constructor(private val activity: FragmentActivity) {

    fun permission(vararg permissions: String): XXPermissions = XXPermissions.with(activity).permission(*permissions)

    companion object {
        fun with(activity: FragmentActivity): PermissionBuilder = PermissionBuilder(activity)
    }
}
