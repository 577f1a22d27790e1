// Stand-in for XXPermissions' OnPermissionCallback under its obfuscated name ci.j_2 (not the real SDK).
package ci

interface j_2 {
    /** onDenied; the second argument tells whether the user chose "never ask again". */
    fun a(permissions: List<String>, allGranted: Boolean) {}

    /** onGranted */
    fun b(permissions: List<String>, allGranted: Boolean)
}
