/*
 * Both methods forward to SystemSettings.openSystemSetting and behave identically.
 */
package app.util

import android.content.Context

/**
 * Takes the user to this app's page in the system settings, where refused permissions are
 * granted by hand.
 */
object AppSettings {

    fun open(context: Context) = SystemSettings.openSystemSetting(context)

    fun openAppSettings(context: Context) = SystemSettings.openSystemSetting(context)
}
