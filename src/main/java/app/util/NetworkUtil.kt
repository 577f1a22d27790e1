/*
 * Both checks look only at the capabilities of the currently active network; a missing
 * ConnectivityManager or no active network reads as offline.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connectivity checks through ConnectivityManager.
 */
object NetworkUtil {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        // activeNetwork is null when there is no connection, which ends the lookup early.
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    /**
     * The internet capability means the network claims internet access, not that the access was
     * validated.
     */
    fun isNetworkAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" without an active network. */
    fun networkType(context: Context): String {
        val caps = capabilities(context) ?: return "NONE"
        // Transports are tested in this order, so a network that reports both Wi-Fi and cellular
        // gives "WIFI".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }
}
