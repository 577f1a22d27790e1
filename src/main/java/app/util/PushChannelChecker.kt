package app.util

import android.os.Build

/**
 * Tells which vendor push channel the device belongs to, from Build.BRAND and
 * Build.MANUFACTURER. Honor is checked apart from Huawei, which it used to ship as.
 */
object PushChannelChecker {

    private fun matches(vararg names: String): Boolean {
        val brand = Build.BRAND.orEmpty()
        val maker = Build.MANUFACTURER.orEmpty()
        return names.any { brand.equals(it, true) || maker.equals(it, true) }
    }

    fun isHonor(): Boolean = matches("honor")

    fun isHuawei(): Boolean = !isHonor() && matches("huawei")

    fun isOppo(): Boolean = matches("oppo", "realme", "oneplus")

    fun isVivo(): Boolean = matches("vivo", "iqoo")

    fun isXiaomi(): Boolean = matches("xiaomi", "redmi")

    fun isMeizu(): Boolean = matches("meizu")
}
