// Stand-in for XXPermissions: the real names over ci.k0_2, which checks the permissions without
// asking (not the real SDK).
package com.hjq.permissions

import android.content.Context
import androidx.fragment.app.Fragment
import ci.j_2
import ci.k0_2

class XXPermissions(context: Context) : k0_2(context) {

    fun permission(vararg permission: String): XXPermissions {
        q(*permission)
        return this
    }

    fun request(callback: j_2) = s(callback)

    companion object {
        @JvmStatic
        fun with(context: Context) = XXPermissions(context)

        @JvmStatic
        fun with(fragment: Fragment) = XXPermissions(fragment.requireContext())
    }
}
