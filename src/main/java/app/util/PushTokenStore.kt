package app.util

/**
 * Key/value store for push tokens, kept in its own MMKV area so clearing the user shards leaves
 * the device's tokens in place.
 */
object PushTokenStore {
    private const val ID = "PUSH_TOKEN_STORE"

    fun getString(key: String, defaultValue: String?): String? =
        MmkvUtil.getStringInId(ID, key, defaultValue)

    fun putString(key: String, value: String?) {
        MmkvUtil.putStringInId(ID, key, value)
    }
}
