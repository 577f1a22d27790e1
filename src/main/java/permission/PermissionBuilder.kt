package permission

import androidx.fragment.app.FragmentActivity
import ci.k0_2

/**
 * Starts a permission request: with(activity).permission(...) gives the permission library's
 * request, which is then sent with extension.requestPermissions.
 */
class PermissionBuilder private constructor(private val activity: FragmentActivity) {

    fun permission(vararg permissions: String): k0_2 = k0_2.a0(activity).q(*permissions)

    companion object {
        fun with(activity: FragmentActivity): PermissionBuilder = PermissionBuilder(activity)
    }
}
