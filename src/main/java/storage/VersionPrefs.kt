/*
 * Stores the ignored update version and its remind flag in MMKV under two fixed keys.
 */
package storage

import app.util.MmkvUtil

/** 用户选择“忽略此版本”的记录 */
object VersionPrefs {

    private const val KEY_IGNORED_VERSION = "IGNORED_VERSION"
    private const val KEY_IGNORED_REMIND = "IGNORED_VERSION_REMIND"

    /** 记下被忽略的版本；remind 为 true 时下次启动仍提示 */
    fun setIgnoredVersion(version: String?, remind: Boolean) {
        // A null version is saved as "", which getIgnoredVersion cannot tell apart from nothing
        // ever saved.
        MmkvUtil.putStringSharded(KEY_IGNORED_VERSION, version.orEmpty())
        MmkvUtil.putBooleanSharded(KEY_IGNORED_REMIND, remind)
    }

    fun getIgnoredVersion(): String = MmkvUtil.getStringSharded(KEY_IGNORED_VERSION, "").orEmpty()
}
