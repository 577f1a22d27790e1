// Stand-in for XXPermissions' OnPermissionCallback (not the real SDK).
package com.hjq.permissions

interface OnPermissionCallback {
    /** The second argument tells whether the user chose "never ask again". */
    fun onDenied(permissions: List<String>, allGranted: Boolean) {}

    fun onGranted(permissions: List<String>, allGranted: Boolean)
}
