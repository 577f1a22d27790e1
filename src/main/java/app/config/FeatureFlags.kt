/*
 * Answers app-wide questions from stored values and the installed package. Consent is one stored
 * boolean that several accessors all return. The channel is read once from the manifest and
 * cached. The consent-gated device id getters return null until consent is stored. Keys are kept
 * through the sharded calls of MmkvUtil.
 */
package app.config

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.util.MmkvUtil
import app.util.NotificationHelper
import app.util.PhoneUtil
import com.garrovia.chat.common.base.BaseApplication

/**
 * App-wide switches and device facts: the privacy consent (third-party SDKs and device ids only
 * after it), build channel, debug state, and the device ids sent with requests. Ids Android does
 * not give this app stay empty.
 */
object FeatureFlags {

    private const val KEY_AGREED = "PRIVACY_AGREED"
    private const val KEY_OAID = "DEVICE_OAID"
    private const val KEY_OAID_ENCRYPTED = "DEVICE_OAID_ENCRYPTED"
    private const val KEY_SCRIPT_MODE = "SCRIPT_MODE"

    /** Default when the manifest carries no CHANNEL meta-data. */
    private const val DEFAULT_CHANNEL = "official"

    private val app get() = BaseApplication.instance

    // ---- privacy consent ----

    /** True once the user accepted the privacy terms; kept across restarts. */
    fun isAuthorized(): Boolean = MmkvUtil.getBooleanSharded(KEY_AGREED, false)

    fun setAuthorized(value: Boolean) = MmkvUtil.putBooleanSharded(KEY_AGREED, value)

    fun isAgreed(): Boolean = isAuthorized()

    /** SDK-backed work (IM login, notification clearing) runs only after consent. */
    val isEnabled: Boolean get() = isAuthorized()

    fun hasDeviceInfo(): Boolean = isAuthorized()

    fun isDeviceInfoEnabled(): Boolean = isAuthorized()

    // ---- build ----

    private val channelValue: String by lazy {
        // Any failure while reading the meta-data becomes null, and null or empty then falls back
        // to "official". The value is computed once, on first use.
        runCatching {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("CHANNEL")?.toString()
        }.getOrNull().takeUnless { it.isNullOrEmpty() } ?: DEFAULT_CHANNEL
    }

    /**
     * Renamed on the JVM because the default getter name getChannel would clash with the
     * getChannel function below.
     */
    @get:JvmName("channelName")
    val channel: String get() = channelValue

    fun channel(): String = channelValue

    fun getChannel(): String = channelValue

    fun getRealChannel(): String? = channelValue

    /**
     * Tests the debuggable flag of the installed app, so it depends on the build rather than on
     * any stored value.
     */
    fun isDebug(): Boolean = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun isDevelopment(): Boolean = isDebug()

    /** "onlyScriptNoLogin" or empty; set by the debug tools only. */
    fun getScriptMode(): String? = MmkvUtil.getStringSharded(KEY_SCRIPT_MODE, "")

    // ---- device ids (only after consent) ----

    /** The Android ID. */
    fun device2(): String? = if (isAuthorized()) NotificationHelper.getAndroidId(app) else null

    /** The hardware serial, which Android no longer gives apps: always null. */
    fun device3(): String? = null

    fun getDevice2(): String? = device2()

    fun getDevice3(): String? = device3()

    /**
     * Same consent gate as device2: null before consent, otherwise whatever PhoneUtil.getIMEI
     * returns.
     */
    fun getImei(): String? = if (isAuthorized()) PhoneUtil.getIMEI(app) else null

    /**
     * Not gated by consent; returns an empty string when no OAID was stored.
     */
    fun getOaid(): String? = MmkvUtil.getStringSharded(KEY_OAID, "")

    fun setOaid(oaid: String) = MmkvUtil.putStringSharded(KEY_OAID, oaid)

    fun setEncryptedOaid(value: String?) = MmkvUtil.putStringSharded(KEY_OAID_ENCRYPTED, value)
}
