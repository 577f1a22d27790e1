/*
 * Stores booleans as the text "true" or "false" under a key with the DEBUG_ prefix; any other
 * stored text gives the default.
 */
package app.util

/** 调试开关，存在本地（按用户分开） */
object DebugConfig {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        MmkvUtil.getStringSharded("DEBUG_$key", null)?.toBooleanStrictOrNull() ?: defaultValue

    fun putBoolean(key: String, value: Boolean) = MmkvUtil.putStringSharded("DEBUG_$key", value.toString())
}
