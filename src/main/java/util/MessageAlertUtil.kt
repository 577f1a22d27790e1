/*
 * Plays the default notification ringtone and skips any call that comes within 1000 ms of the last
 * one.
 */
package util

import android.content.Context
import android.media.RingtoneManager

/**
 * Plays the system notification sound for an incoming message; at most once per second, so a
 * burst of messages gives one sound.
 */
object MessageAlertUtil {

    private var lastPlayed = 0L

    fun playAlert(context: Context) {
        val now = System.currentTimeMillis()
        if (now - lastPlayed < 1000) return
        // Set before playing, so a call that fails still starts the one-second window.
        lastPlayed = now
        // A missing ringtone gives null and plays nothing, and other errors are swallowed.
        runCatching {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            RingtoneManager.getRingtone(context.applicationContext, uri)?.play()
        }
    }
}
