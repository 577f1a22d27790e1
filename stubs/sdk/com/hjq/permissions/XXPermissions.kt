// Stand-in for XXPermissions. It asks no system dialog: it reports what
// ContextCompat.checkSelfPermission says (not the real SDK).
package com.hjq.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class XXPermissions(private val context: Context) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg permission: String): XXPermissions {
        permissions += permission
        return this
    }

    /** Granted ones go to onGranted (allGranted only when none is denied), denied ones to onDenied. */
    fun request(callback: OnPermissionCallback) {
        val (granted, denied) = permissions.distinct().partition {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
        // The second argument is always false here; the library passes true when the user chose
        // never to be asked again.
        if (denied.isNotEmpty()) callback.onDenied(denied, false)
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = XXPermissions(context)

        @JvmStatic
        fun with(fragment: Fragment) = XXPermissions(fragment.requireContext())
    }
}
