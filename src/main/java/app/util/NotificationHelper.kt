/*
 * Combines device identity getters, read from Build and Settings.Secure, with a looping vibration
 * used alongside ringing. The getters turn missing values into empty strings. start and stop each
 * look up the system vibrator anew and do nothing on devices without one.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings

/**
 * Device facts sent with requests (brand, model, Android version, Android ID) and the vibration
 * that goes with a looping ring ([start] / [stop]).
 */
object NotificationHelper {

    val brand: String get() = Build.BRAND.orEmpty()

    val model: String get() = Build.MODEL.orEmpty()

    fun getDeviceModel(): String = model

    fun getDeviceVersion(): String = Build.VERSION.RELEASE.orEmpty()

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** Vibrates in a repeating 1 s on / 1 s off pattern until [stop]. */
    fun start(app: Application) {
        val vibrator = vibrator(app) ?: return
        // The pattern waits 0 ms, vibrates for 1000 ms, then pauses for 1000 ms; the repeat index
        // 0 loops the whole pattern.
        val pattern = longArrayOf(0, 1000, 1000)
        // VibrationEffect needs API 26; older systems get the deprecated long-array call with the
        // same pattern and repeat index.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, 0)
        }
    }

    fun stop(app: Application) {
        // Cancels the vibration through a freshly looked-up vibrator, so it needs no reference
        // kept from start.
        vibrator(app)?.cancel()
    }

    private fun vibrator(app: Application): Vibrator? =
        (app.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.takeIf { it.hasVibrator() }
}
