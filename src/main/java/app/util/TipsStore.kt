package app.util

/**
 * Whether a one-time tip has been shown, kept per key in storage.
 */
object TipsStore {
    fun setShown(key: String, shown: Boolean) = MmkvUtil.putBooleanSharded(key, shown)
}
