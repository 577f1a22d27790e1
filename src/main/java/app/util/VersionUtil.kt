package app.util

import com.garrovia.chat.common.util.AppToast

object VersionUtil {

    /**
     * version 是否比本机版本新（按点分的数字逐段比较，如 3.4.18 新于 3.4.17）；
     * 不新且 isToast 时提示已是最新版本。
     */
    fun isNewVersion(version: String?, isToast: Boolean = false): Boolean {
        val remote = version.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
        val local = AppEnvChecker.getVersionName().split(".").map { it.toIntOrNull() ?: 0 }
        val newer = (0 until maxOf(remote.size, local.size))
            .map { remote.getOrElse(it) { 0 }.compareTo(local.getOrElse(it) { 0 }) }
            .firstOrNull { it != 0 } == 1
        if (!newer && isToast) AppToast.show("当前已是最新版本")
        return newer
    }
}
