package oaid

import android.content.Context

/**
 * Reads the device's OAID (advertising id of the Chinese vendors' MSA service). No OAID service
 * is built into this app, so every request ends in [OaidListener.onOAIDGetError], once.
 */
object OaidHelper {

    fun getOaid(context: Context, listener: OaidListener) {
        listener.onOAIDGetError(UnsupportedOperationException("no OAID service on this build"))
    }
}
