// Stand-in for XXPermissions under its obfuscated name ci.k0_2: a0 = with, q = permission, s = request.
// It asks no system dialog: it reports what ContextCompat.checkSelfPermission says (not the real SDK).
package ci

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.hjq.permissions.XXPermissions

open class k0_2(protected val context: Context) {
    protected val permissions = mutableListOf<String>()

    /** permission */
    fun q(vararg permission: String): k0_2 {
        permissions += permission
        return this
    }

    /** request: granted ones go to b (allGranted only when none is denied), denied ones to a. */
    fun s(callback: j_2) {
        val (granted, denied) = permissions.distinct().partition {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted.isNotEmpty()) callback.b(granted, denied.isEmpty())
        if (denied.isNotEmpty()) callback.a(denied, false)
    }

    companion object {
        /** with */
        @JvmStatic
        fun a0(context: Context): k0_2 = XXPermissions(context)
    }
}
