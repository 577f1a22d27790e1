/*
 * Keeps an ongoing voice call running as a foreground service while a small draggable window
 * floats over other screens. onCreate either tears down a call that has already timed out or marks
 * the call live and subscribes to call events; onStartCommand then builds the window once. Call
 * state lives in the CallProximityController singleton, which this service writes on start, on
 * teardown and when handing off to the call screen. Every exit ends in stopSelf, and onDestroy
 * removes the notification and the window.
 */
package com.garrovia.chat.im.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import app.call.CallProximityController
import app.floating.EdgeSnapFloatView
import app.user.UserManager
import app.util.ScreenHelper
import chat.logging.LogManager
import chat.logging.LogType
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.im.view.AudioChatActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.weltario.zuiai.R
import di.FeedApi
import extension.numberDpToPx
import extension.setNonDoubleClickListener
import router.ArouterNavigator

/**
 * 语音通话悬浮窗：通话页缩小后在其他页面上显示通话时长，点击回到通话页；
 * 挂断、取消、超时、退出登录时收起并结束通话。
 */
class FloatingAudioWindowService : LifecycleService() {

    /**
     * Non-null once the window exists; onStartCommand checks it to build the window only once, and
     * onDestroy cancels it.
     */
    private var floatingWindow: FeedApi<FeedApi<*>>? = null
    /**
     * These views stay null until onStartCommand inflates them, and call events can arrive before
     * that, so every use goes through a safe call.
     */
    var rootView: View? = null
    var statusText: TextView? = null
    var chronometer: Chronometer? = null

    override fun onCreate() {
        super.onCreate()
        val manager = CallProximityController
        // A call that has already timed out is torn down at once. The service still goes to the
        // foreground first, as one started with startForegroundService must before it stops.
        if (manager.timedOut) {
            startForeground(NOTIFICATION_ID, buildNotification(this, "语音通话中"))
            releaseAndStop()
            return
        }
        // The call screen, when it comes back, resumes the call instead of dialing again, and the
        // call state outlives it while the window is up.
        manager.isDialing = true
        manager.roomCreated = true
        // Cleared again in onDestroy, so voice stays enabled only while this service lives.
        UserManager.getInstance().isVoiceEnabled = true
        startForeground(NOTIFICATION_ID, buildNotification(this, "语音通话中"))
        // Listeners are added only for a live call; observe(this) ties each to this service's
        // lifecycle, so they are dropped when it is destroyed.
        registerListeners()
    }

    @SuppressLint("WrongConstant")
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        UserManager.getInstance().isVoiceEnabled = false
        CallProximityController.roomCreated = false
        // Removes the overlay; releaseAndStop and navigateToAudioChat only call stopSelf and rely
        // on this to close the window.
        floatingWindow?.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A window already exists, so repeated start requests change nothing.
        if (floatingWindow != null) {
            return START_STICKY
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_floating_audio_window, null, false)
        rootView = contentView
        statusText = contentView.findViewById(R.id.tv_status)
        chronometer = contentView.findViewById(R.id.chronometer)
        // A tap returns to the call screen, which also stops this service.
        contentView.setNonDoubleClickListener { navigateToAudioChat() }
        updateCallTime()

        val padding = 20.numberDpToPx
        val floatingWindow = FeedApi<FeedApi<*>>(BaseApplication.getApp())
        floatingWindow.setDraggable(EdgeSnapFloatView(padding))
        floatingWindow.setGravity(Gravity.TOP or Gravity.LEFT)
        floatingWindow.setContentView(contentView)
        // Not focusable so keys and the keyboard stay with the app below, not touch-modal so
        // touches outside reach that app, and no layout limits so the window may sit partly off
        // screen.
        floatingWindow.getWindowParams().flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        floatingWindow.setWidth(ScreenHelper.dp2px(76f))
        floatingWindow.setHeight(ScreenHelper.dp2px(76f))
        floatingWindow.setYOffset(100.numberDpToPx)
        // Near the right edge of the screen, like the video window
        floatingWindow.setXOffset(ScreenHelper.getScreenWidth(BaseApplication.getApp()) - 76.numberDpToPx + padding)
        this.floatingWindow = floatingWindow
        floatingWindow.show()
        return START_NOT_STICKY
    }

    /** Connected: the call time runs from the stream's start; otherwise the waiting text shows. */
    private fun updateCallTime() {
        val manager = CallProximityController
        if (manager.isCallConnected) {
            statusText?.visibility = View.GONE
            chronometer?.visibility = View.VISIBLE
            // A Chronometer counts from its base on the SystemClock.elapsedRealtime clock, so
            // startTime must be a value on that clock.
            chronometer?.base = manager.startTime
            chronometer?.start()
        } else {
            statusText?.visibility = View.VISIBLE
            chronometer?.visibility = View.GONE
        }
    }

    private fun registerListeners() {
        // A new stream can mean the call has just connected, so the chronometer may start now.
        LiveEventBus.get<String>("ADD_STREAM_DATA").observe(this) { updateCallTime() }
        LiveEventBus.get<String>("IM_AUDIO_VIDEO_CALL_FEW_MINUTE").observe(this) { data ->
            // The call screen shows the charge notice when it comes back.
            CallProximityController.isAutoRedial = true
            CallProximityController.proximityMsg = data
            navigateToAudioChat()
        }
        LiveEventBus.get<String>("IM_CALL_CANCEL_OR_TIMEOUT").observe(this) { data ->
            val manager = CallProximityController
            // Cancel or timeout events for any other room are ignored.
            if (data == manager.roomResponse?.roomId || data == manager.callBean?.roomId) {
                LogManager.log(LogType.room, "IM_CALL_CANCEL_OR_TIMEOUT")
                releaseAndStop()
            }
        }
        LiveEventBus.get<Boolean>("EXIT_ROOM_DATA").observe(this) { hungUp ->
            if (hungUp) {
                AppToast.show(getString(R.string.exit_room_toast))
            }
            // Disabled so a tap during the one-second wait cannot open the call screen.
            rootView?.isEnabled = false
            chronometer?.stop()
            statusText?.visibility = View.VISIBLE
            statusText?.text = getString(R.string.exit_room_status)
            // The exit status stays visible for one second before the call is released and the
            // window closes.
            rootView?.postDelayed({ releaseAndStop() }, 1000)
        }
        // A call timeout or a logout ends the call at once, with no status shown.
        LiveEventBus.get<Any>("CALL_TIMEOUT_DATA").observe(this) { releaseAndStop() }
        LiveEventBus.get<Boolean>("LOGOUT_EVENT").observe(this) { releaseAndStop() }
    }

    /** Hangs up, leaves the room, clears the call and closes the window. */
    private fun releaseAndStop() {
        val manager = CallProximityController
        // The room flag is cleared, answerOrHangup is called with 2, the stream and room are left
        // and the call state is reset, in that order; stopSelf then makes onDestroy remove the
        // window.
        manager.roomCreated = false
        manager.answerOrHangup(2)
        manager.stopPushAndExitRoom()
        manager.resetCallState()
        stopSelf()
    }

    private fun navigateToAudioChat() {
        // With no callBean there is nowhere to go, so the tap does nothing and the window stays.
        CallProximityController.callBean?.let { callBean ->
            ArouterNavigator.navigate("/audio/chat", callBean)
            stopSelf()
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildNotification(context: Context, title: String?): Notification {
        val channelId = context.getString(R.string.video_call_channel_id)
        val builder = NotificationCompat.Builder(context, channelId)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText("点击恢复")
            .setOngoing(true)
            .setCategory("service")
        // Notification channels exist from Android 8.0; creating one whose id already exists does
        // not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, context.getString(R.string.audio_call_channel_name), NotificationManager.IMPORTANCE_MIN)
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            (context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        val intent = Intent(context, AudioChatActivity::class.java)
        intent.putExtra("INFO_KEY", CallProximityController.callBean)
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        return builder.build()
    }

    companion object {
        const val NOTIFICATION_ID = 998257
    }
}
