/*
 * Creates, at app start, the high-importance notification channel that vendor offline pushes need.
 * This happens only for Huawei, Honor and Meizu devices on Android 8 and later; every other device
 * gets nothing.
 */
package app.user

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.util.AppConfig
import app.util.PushChannelChecker

/**
 * Vendor push set-up at start: on Android 8 and later, Huawei (and Honor) and Meizu show offline
 * pushes only in a notification channel the app created, under the id set in their push consoles.
 * The device registers with its vendor's push service after the IM login (BaseApplication.initPush).
 */
object PushInitializer {

    fun init(context: Application) {
        // Notification channels exist only from API 26, so older systems have nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Other brands return from inside the when, so no channel is made for them.
        val channelId = when {
            PushChannelChecker.isHuawei() || PushChannelChecker.isHonor() -> AppConfig.HUAWEI_PUSH_CHANNEL
            PushChannelChecker.isMeizu() -> AppConfig.MEIZU_PUSH_CHANNEL
            else -> return
        }
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // IMPORTANCE_HIGH lets these pushes pop up on screen; calling this again on later starts
        // does not add a second channel with the same id.
        manager.createNotificationChannel(NotificationChannel(channelId, "消息推送", NotificationManager.IMPORTANCE_HIGH))
    }
}
