/*
 * Runs a foreground service that shows a small draggable floating window for an ongoing video
 * call, displaying the remote stream, the local camera preview or an avatar, and that reopens the
 * call screen when tapped or on certain events. onCreate either tears down a call that has already
 * timed out, or marks the room as entered, goes to the foreground with a notification and
 * subscribes to LiveEventBus events that are bound to the service's lifecycle. onStartCommand
 * builds the window once, from the avatar, camera and stream-status extras of its intent. Room
 * ids, the call bean and stream ids are shared through the VideoManager singleton, which the
 * handlers read and write. Exit events go through releaseAndStop, which leaves the room before
 * stopping, whereas navigateToVideoChat only stops the service; in both cases onDestroy then
 * cancels the window.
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
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleService

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.im.view.VideoChatActivity

import di.FeedApi

import el.AvatarLoader

import chat.logging.LogManager
import chat.logging.LogType

import app.user.UserManager

import app.call.VideoManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import router.ArouterNavigator

import com.weltario.zuiai.R

import app.util.ScreenHelper

import extension.numberDpToPx
import extension.setNonDoubleClickListener

import app.floating.EdgeSnapFloatView

import androidx.core.app.NotificationCompat

class FloatingVideoWindowService : LifecycleService() {

    /**
     * Stays null until the first onStartCommand builds the window, and that method's guard uses it
     * to skip rebuilding on later starts.
     */
    private var floatingWindow: FeedApi<FeedApi<*>>? =
        null
    var rootView: View? =
        null
    /**
     * The views below are looked up in the inflated layout and may be null, so every use goes
     * through a safe call.
     */
    var statusText: TextView? = null
    var iconView: ImageView? = null
    var videoView: TextureView? = null
    var avatarView: ImageView? = null

    /**
     * Read from the EXTRA_SHOW_AVATAR extra and loaded into avatarView for the avatar status and
     * when the camera is closed.
     */
    var avatarUrl: String? =
        null
    /**
     * Set by refreshStreamId before each status update and passed to VideoManager.playStream by
     * renderRemoteStream.
     */
    var streamId: String? = null
    /**
     * Holds one of the STREAM_STATUS_* constants. A missing extra gives STREAM_STATUS_AVATAR, but
     * a null intent gives null, which matches no branch in updateViewForStatus.
     */
    var streamStatus: Int? = STREAM_STATUS_AVATAR
    /**
     * A one-shot flag. updateViewForStatus resets it to false, so only the first update after a
     * start hides the video and reloads the avatar.
     */
    var mIsCloseCamera: Boolean? = false

    override fun onCreate() {
        super.onCreate()
        val manager = VideoManager
        // A call that has already timed out is torn down at once. The service still goes to the
        // foreground first, as one started with startForegroundService must before it stops.
        if (manager.timedOut) {
            startForeground(NOTIFICATION_ID, buildNotification(this, "视频通话中"))
            releaseAndStop()
            return
        }
        // On the normal path, the room is marked entered and created before the service goes to
        // the foreground.
        manager.isRoomEntered = true
        manager.roomCreated = true

        UserManager.getInstance().isVoiceEnabled = true

        startForeground(
            NOTIFICATION_ID,
            buildNotification(this, "视频通话中")
        )
        // The observers are tied to this LifecycleService, so they stop delivering once the
        // service is destroyed.
        registerListeners()
    }

    @SuppressLint("WrongConstant")
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(NOTIFICATION_ID)
        }
        // The window is cancelled and voice is turned off before super.onDestroy, so the overlay
        // does not outlive the service.
        releaseFloatingWindow()
        super.onDestroy()
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        UserManager.getInstance().isVoiceEnabled = true
        // A repeat start while the window already exists keeps the current window and ignores the
        // new intent's extras.
        if (floatingWindow != null) {
            return START_STICKY
        }
        val dm = DisplayMetrics()
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)

        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_floating_video_window, null, false)
        rootView = contentView
        statusText = contentView?.findViewById<TextView?>(R.id.tv_status)
        iconView = rootView?.findViewById<ImageView?>(R.id.iv_icon)
        videoView = rootView?.findViewById(R.id.texture_view)
        avatarView = rootView?.findViewById(R.id.iv_avatar)

        rootView?.setNonDoubleClickListener { handleRootClick(it) }

        avatarUrl = intent?.getStringExtra(EXTRA_SHOW_AVATAR_KEY)
        mIsCloseCamera = intent?.getBooleanExtra(EXTRA_IS_CLOSE_CAMERA_KEY, false)
        streamStatus = intent?.getIntExtra(EXTRA_STREAM_STATUS_KEY, STREAM_STATUS_AVATAR)
        updateViewForStatus()
        // The 20 dp padding is passed to EdgeSnapFloatView and is also added to the starting x
        // offset below.
        val padding = 20.numberDpToPx
        val floatingWindow = FeedApi<FeedApi<*>>(BaseApplication.getApp())
        floatingWindow.setDraggable(EdgeSnapFloatView(padding))
        floatingWindow.setGravity(Gravity.TOP or Gravity.LEFT)
        floatingWindow.setContentView(rootView)
            ?.show()
        val wmParams = floatingWindow.getWindowParams()
        // Assigning the field replaces any flags already on the params. Not focusable and not
        // touch-modal let keys and outside touches reach the app behind the window, and no-limits
        // lets the window sit partly off screen.
        wmParams?.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        // The window is 130 by 171 dp.
        floatingWindow.setWidth(ScreenHelper.dp2px(130f))
        floatingWindow.setHeight(ScreenHelper.dp2px(171f))
        floatingWindow.setYOffset(
            100.numberDpToPx
        )
        // Place the window near the right edge of the screen
        floatingWindow.setXOffset(
            ScreenHelper.getScreenWidth(BaseApplication.getApp()) - 130.numberDpToPx + padding
        )
        // The window is stored before show, so the guard at the top of this method sees it on the
        // next start.
        this.floatingWindow = floatingWindow
        floatingWindow.show()
        // If the process is killed, the system restarts the service with the last intent, and the
        // window is rebuilt from the same extras.
        return START_REDELIVER_INTENT
    }

    private fun handleRootClick(view: View?) {
        navigateToVideoChat()
    }

    private fun handleCancelVideoWarning(data: String?) {
        // The check runs on the main thread through MainScope and navigates only when streamStatus
        // is 1 (STREAM_STATUS_CLOSED).
        MainScope().launch {
            if (streamStatus == 1) {
                navigateToVideoChat()
            }
        }
    }

    private fun handleViolationWarning(data: String?) {
        // The mirrored flag and the event's data are recorded on VideoManager before the call
        // screen opens.
        val manager = VideoManager
        manager.isMirrored = true
        manager.roomCode = data
        navigateToVideoChat()
    }

    private fun handleFewMinuteWarning(data: String?) {
        // Screen sharing is flagged and the event's data is stored as pendingReport before the
        // call screen opens.
        val manager = VideoManager
        manager.isScreenSharing = true
        manager.pendingReport = data
        navigateToVideoChat()
    }

    /**
     * The payload is ignored, and any timeout event tears the call down.
     */
    private fun handleCallTimeout(data: Any?) {
        releaseAndStop()
    }

    private fun handleCallCancelOrTimeout(data: String?) {
        val manager = VideoManager
        // The event may carry the room id of either the created room or the incoming call
        if (data == manager.roomResponse?.roomId || data == manager.callBean?.roomId) {
            LogManager.log(LogType.room, "IM_CALL_CANCEL_OR_TIMEOUT")
            releaseAndStop()
        }
    }

    private fun handleExitRoom(data: Boolean) {
        // The toast is shown only for true. Tapping is disabled and the exit status is shown at
        // once, while teardown waits 1000 ms so the status stays visible.
        if (data) {
            AppToast.show(getString(R.string.exit_room_toast))
        }
        rootView?.postDelayed({
            releaseAndStop()
        }, 1000)
        rootView?.isEnabled = false
        statusText?.visibility = View.VISIBLE
        iconView?.visibility = View.VISIBLE
        statusText?.text = getString(R.string.exit_room_status)
    }

    private fun handleAddStream(data: String?) {
        // After re-rendering by streamStatus, the video is rendered again, with the choice made by
        // VideoManager.isRoomOpen: the remote stream if the room is open, the local preview
        // otherwise.
        updateViewForStatus()
        statusText?.visibility = View.GONE

        val manager = VideoManager

        if (manager.isRoomOpen) {
            renderRemoteStream()
        } else {
            renderLocalPreview()
        }
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildNotification(context: Context, title: String?): Notification {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.video_call_channel_id))
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText("点击恢复")
            .setOngoing(true)
            .setCategory("service")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                context.getString(R.string.video_call_channel_id),
                context.getString(R.string.video_call_channel_name),
                NotificationManager.IMPORTANCE_MIN
            )
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET)
            val notificationManager =
                context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(context.getString(R.string.video_call_channel_id))
        }

        val intent = Intent(context, VideoChatActivity::class.java)
        val manager = VideoManager
        // The call bean is captured when the notification is built in onCreate, so later changes
        // to it do not reach this intent.
        intent.putExtra("INFO_KEY", manager.callBean)
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        return builder.build()
    }

    /**
     * Called only from onDestroy. It turns voice off, which onCreate and onStartCommand turned on.
     */
    private fun releaseFloatingWindow() {
        UserManager.getInstance().isVoiceEnabled = false
        floatingWindow?.cancel()
    }

    private fun refreshStreamId() {
        val manager = VideoManager

        // An open room uses VideoManager's own stream id. Otherwise the id comes from
        // roomResponse, which is null when there is no response.
        streamId = if (manager.isRoomOpen) {
            manager.streamId
        } else {
            manager.roomResponse?.streamId
        }
    }

    /**
     * The cancel-or-timeout, exit, call-timeout and logout events end in releaseAndStop, the
     * warning events reopen the call screen, and add-stream refreshes the video.
     */
    private fun registerListeners() {
        LiveEventBus.get<String>("FLOAT_CANCEL_VIDEO_WARNING_NEW").observe(this) { data ->
            handleCancelVideoWarning(data)
        }
        LiveEventBus.get<String>("IM_AUDIO_VIDEO_CALL_FEW_MINUTE").observe(this) { data ->
            handleFewMinuteWarning(data)
        }
        LiveEventBus.get<String>("VIDEO_VIOLATIONS_WARN").observe(this) { data ->
            handleViolationWarning(data)
        }

        LiveEventBus.get<ImMessageInfo>("VIDEO_WARNING_NEW").observe(this) { data ->
            handleVideoWarning(data)
        }

        LiveEventBus.get<String>("IM_CALL_CANCEL_OR_TIMEOUT").observe(this) { data ->
            handleCallCancelOrTimeout(data)
        }

        LiveEventBus.get<Boolean>("EXIT_ROOM_DATA").observe(this) { data ->
            handleExitRoom(data)
        }

        LiveEventBus.get<String>("ADD_STREAM_DATA").observe(this) { data ->
            handleAddStream(data)
        }

        LiveEventBus.get<Any>("CALL_TIMEOUT_DATA").observe(this) { data ->
            handleCallTimeout(data)
        }
        LiveEventBus.get<Boolean>("LOGOUT_EVENT").observe(this) { data ->
            handleLogout(data)
        }
    }

    private fun handleVideoWarning(info: ImMessageInfo?) {
        val manager = VideoManager
        manager.isCallStarted = true
        manager.lastMessage = info
        navigateToVideoChat()
    }

    /**
     * The room flag is cleared, pushing stops and the room is exited and reset before stopSelf,
     * which leads to onDestroy removing the window.
     */
    private fun releaseAndStop() {
        val manager = VideoManager
        manager.roomCreated = false
        manager.stopPushAndExitRoom()
        manager.resetRoom()
        stopSelf()
    }


    private fun handleLogout(data: Boolean?) {
        releaseAndStop()
    }

    /**
     * For example, status 2 hides the text and plays streamId, status 1 shows the local preview,
     * and status 3 loads the avatar with the text visible. A closed camera then hides the video in
     * every case.
     */
    private fun updateViewForStatus() {
        refreshStreamId()
        when (streamStatus) {
            STREAM_STATUS_CLOSED -> {
                statusText?.visibility = View.GONE
                renderLocalPreview()
            }

            STREAM_STATUS_OPEN -> {
                statusText?.visibility = View.GONE
                renderRemoteStream()
            }

            STREAM_STATUS_AVATAR -> {
                AvatarLoader.load(avatarView, avatarUrl)
                statusText?.visibility = View.VISIBLE
            }
        }
        if (mIsCloseCamera == true) {
            mIsCloseCamera = false
            videoView?.visibility = View.GONE
            AvatarLoader.load(avatarView, avatarUrl)
        }
    }

    private fun renderRemoteStream() {
        videoView?.let { VideoManager.playStream(streamId, it) }
    }

    private fun renderLocalPreview() {
        videoView?.let { VideoManager.startLocalPreview(it) }
    }

    /**
     * Does nothing, and the service keeps running, when there is no call bean. Otherwise the
     * service stops without exiting the room.
     */
    private fun navigateToVideoChat() {
        val manager = VideoManager
        manager.callBean?.let { callBean ->
            ArouterNavigator.navigate("/video/chat", callBean)
            stopSelf()
        }
    }

    companion object {
        /**
         * The same id is passed to startForeground in onCreate and to stopForeground in onDestroy.
         */
        const val NOTIFICATION_ID = 998256

        /**
         * These are the values expected in the EXTRA_STREAM_STATUS extra and held in streamStatus.
         */
        const val STREAM_STATUS_CLOSED = 1
        const val STREAM_STATUS_OPEN = 2
        const val STREAM_STATUS_AVATAR = 3

        /**
         * These are the intent extra keys read by onStartCommand when it builds the window.
         */
        const val EXTRA_STREAM_STATUS_KEY = "EXTRA_STREAM_STATUS"
        const val EXTRA_SHOW_AVATAR_KEY = "EXTRA_SHOW_AVATAR"
        const val EXTRA_IS_CLOSE_CAMERA_KEY = "EXTRA_IS_CLOSE_CAMERA"
    }
}
