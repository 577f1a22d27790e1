package app.util

/**
 * Device id of the anti-fraud service. No anti-fraud SDK is built into this app, so there is no
 * id to report.
 */
object ShumeiUtil {
    fun getDeviceId(): String? = null
}
