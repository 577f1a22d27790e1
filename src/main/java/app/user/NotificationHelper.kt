/*
 * Posts local high-priority message notifications that reopen the app through a launch activity
 * carrying a router string. createChannel registers the channel that showNotification's builder
 * names, so on Android 8.0 and above it must run before any notification is posted, or the system
 * will not show it.
 */
package app.user

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garrovia.chat.common.base.BaseApplication
import com.weltario.zuiai.R

/**
 * 本地通知帮助类。
 */
object NotificationHelper {

    fun createChannel() {
        // Notification channels only exist from API 26; on older versions the builder's priority
        // and sound settings apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel("new_msg_channel", "新消息通知", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "聊天/音视频等新消息通知"
            notificationManager.createNotificationChannel(channel)
        }
    }

    @Throws(ClassNotFoundException::class)
    fun showNotification(context: Context, title: String?, content: String, notificationId: Int, router: String) {
        // The launch activity is loaded by name at runtime, so a missing class surfaces as the
        // declared ClassNotFoundException before anything is posted.
        val startIntent = Intent(context, Class.forName("com.common.SplashActivity"))
        startIntent.putExtra("router", router)
        // FLAG_IMMUTABLE is required from Android 12 onward when creating a PendingIntent. The
        // notification id is the request code, so each sender's notification keeps its own router.
        val startPi = PendingIntent.getActivity(context, notificationId, startIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(context, "new_msg_channel")
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(startPi)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .setSound(alarmSound)

        // Posting again with the same id replaces the earlier notification rather than adding
        // another.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
    }
}
