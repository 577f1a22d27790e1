/*
 * Runs the video call as a singleton on top of BaseVgaManager. When the room is created, it sets
 * up the camera and audio, arms a 60-second timeout for type-1 calls and publishes the user's
 * avatar image as the main stream. When the peer's stream starts, it cancels that timeout and
 * schedules the card to hide. A per-second CountDownTimer reports the remaining seconds to
 * listeners and clears the warning state when it ends. RefreshHandler runs on the main looper and
 * handles timeout, gift-list pruning and card-hiding messages. The one-line adapters further down
 * map the call screen's calls onto these fields, and resetRoom clears them unless roomCreated is
 * set.
 */
package app.call

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import com.bumptech.glide.Glide
import com.faceunity.nama.ui.FaceUnityEffectsView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.extension.checkable
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.weltario.zuiai.R
import app.util.AppConfig
import extension.launchRequest
import app.user.ReportIMManager as ReportManager
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.user.UserManager
import im.zego.zegoexpress.constants.ZegoPublishChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoManager : BaseVgaManager() {

    /**
     * These are the `what` codes for refreshHandler. Because they are distinct,
     * removeMessages(MSG_TIMEOUT) cancels only the pending timeout and leaves gift polling and
     * card hiding in place.
     */
    val MSG_TIMEOUT = 0x01
    val MSG_REFRESH_GIFS = 0x02
    val MSG_HIDE_CARD = 0x03

    /**
     * These are LiveEventBus keys: the card key is posted false when the card hides, and the gif
     * key is posted true on every gift poll.
     */
    const val VIDEO_CARD_VISIBLE_KEY = "VIDEO_CARD_VISIBLE"
    const val TOP_GIF_UPDATE_KEY = "TOP_GIF_UPDATE"
    /**
     * At most one timer lives here: startCountDown replaces it, and both stopCountDown and
     * onFinish set it back to null.
     */
    var countDownTimer: CountDownTimer? = null
    var onTickListener: ((String) -> Unit)? = null
    var onFinishListener: (() -> Unit)? = null

    var isRoomEntered = false
    var isRoomOpen = true
    var isMirrored = false
    var roomCode: String? = ""
    var isCallStarted = false
    var lastMessage: ImMessageInfo? = null
    var isLoading = false
    var isScreenSharing = false
    var pendingReport: String? = ""
    var isHangingUp = false
    /**
     * For Java callers the setter is named keepFrontCamera. The value decides whether video is
     * enabled when the room is created, and setCameraOpen writes it.
     */
    @set:JvmName("keepFrontCamera")
    var isFrontCamera = true
    var isTimeoutHandled = false
    var isCanSwitch = true
    var isSessionActive = true
    var isBeautyEnabled = true

    /**
     * Guards pendingMessages while the gift poll prunes it.
     */
    private val lock = Any()
    /**
     * The list is created on first access; each entry's msgTime decides when the poll drops it.
     */
    val pendingMessages: MutableList<ImMessageInfo> by lazy { ArrayList<ImMessageInfo>() }
    val refreshHandler = RefreshHandler()

    /**
     * Ticks once every 1000 ms until millisInFuture runs out.
     */
    class CallCountDownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            // When the countdown ends, it clears the violation flag and the warning message before
            // notifying the listener, then re-enables video and tells the float window to drop its
            // warning.
            isLoading = false
            isCallStarted = false

            lastMessage = null
            onFinishListener?.invoke()
            setVideoEnabled(true)
            LiveEventBus.get<Any>("FLOAT_CANCEL_VIDEO_WARNING_NEW")
                .post("")
            // Nulling the finished timer means the next startCountDown builds a fresh one.
            countDownTimer?.cancel()
            countDownTimer = null
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so 9500 ms left shows as "（9s）".
            val text = "（${(millisUntilFinished / 1000).toInt()}s）"
            onTickListener?.invoke(text)
        }
    }

    override fun isVideoCall(): Boolean = true

    override fun onStreamStarted(streamID: String) {
        super.onStreamStarted(streamID)
        // The call is marked type 3 once the peer stream begins.
        callBean?.type = 3
        // Once the stream has started, the 60-second timeout armed in onRoomCreated can no longer
        // fire.
        refreshHandler.removeMessages(MSG_TIMEOUT)
        // The card hides 60 s after the stream starts, which also makes isShowExperiencePrice
        // return false.
        refreshHandler.sendEmptyMessageDelayed(MSG_HIDE_CARD, 60 * 1000)
        resetStreamState()
    }

    override fun onRoomCreated() {
        // Without a room response, nothing is configured and nothing is published.
        roomResponse ?: return
        zegoManager?.setFrontCamera(true)
        // Video is enabled only when isFrontCamera is true.
        zegoManager?.setVideoEnabled(isFrontCamera)
        zegoManager?.setAudioEnabled(false)
        if (callBean?.type == 1) {
            // Only type-1 calls arm this timeout; if no stream starts within 60 s, the handler
            // calls callTimeOut.
            refreshHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 60 * 1000)
        }
        // Glide's submit().get() blocks, so the download runs on IO and only the publish call
        // switches to Main. Any failure is printed, and nothing is published.
        scope.launch(Dispatchers.IO) {
            try {
                val appContext = BaseApplication.instance
                val avatar = UserManager.instance.userInfo?.avatar
                val file = Glide.with(appContext)
                    .asFile()
                    .load(avatar)
                    .submit()
                    .get()
                // A millisecond timestamp gives each copy its own name in cacheDir, because copyTo
                // without overwrite fails if the target file already exists.
                val fileName = "${System.currentTimeMillis()}.jpg"
                val localFile = File(appContext.cacheDir.absolutePath, fileName)
                file.copyTo(localFile)
                withContext(Dispatchers.Main) {
                    zegoManager?.startPublishing(
                        localFile.toURI().toString(),
                        ZegoPublishChannel.MAIN
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // isTimeoutHandled makes this a one-shot call to loginRoom until resetRoom or
        // setAnswered(false) clears it; type-2 calls never log in from here.
        if (callBean?.type != 2 && !isTimeoutHandled) {
            isTimeoutHandled = true
            loginRoom()
        }
    }

    /** The peer's stream arrived, so a timeout noted before it no longer stands. */
    private fun resetStreamState() {
        timedOut = false
    }

    fun startCountDown(timeout: Long) {
        // The old timer is cancelled first so two timers never tick at once. For example, a
        // timeout of 30 gives 30000 ms and about 30 ticks.
        stopCountDown()
        // stopCountDown has just set the field to null, so a new timer is created every time.
        if (countDownTimer == null) {
            countDownTimer = CallCountDownTimer(timeout * 1000)
        }
        countDownTimer?.start()
    }

    fun stopCountDown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    fun initFaceUnity(faceUnityEffectsView: FaceUnityEffectsView) {
        // The manager is initialised before the view is bound, and the view's checked state is
        // restored from isBeautyEnabled.
        faceunityManager.initFaceUnityManager()
        faceunityManager.initView(faceUnityEffectsView)
        faceUnityEffectsView.checkable().isChecked = isBeautyEnabled
    }

    fun resetRoom() {
        // While roomCreated is true (set through setFloatingWindowShowing), the whole reset is
        // skipped and the call state is kept.
        if (roomCreated) return
        stopCountDown()
        isCallStarted = false
        lastMessage = null
        ReportManager.getInstance().reset()
        UserManager.instance.reportTargetId = null
        UserManager.instance.isNotifyEnabled = false
        exited = false
        isRoomEntered = false
        isRoomOpen = true
        streamId = ""
        roomResponse = null
        callBean = null
        isMirrored = false
        roomCode = ""
        isScreenSharing = false
        pendingReport = ""
        isHangingUp = false
        streamStarted = false
        isTimeoutHandled = false
        isCanSwitch = true
        timedOut = false
        pendingMessages.clear()
        isLoading = false
        // isVideoCall returns true here, so FaceUnity is always released; isFrontCamera chooses
        // between release with a callback and release on the UI thread.
        if (isVideoCall()) {
            if (isFrontCamera) {
                faceunityManager.release { }
            } else {
                faceunityManager.releaseOnUiThread()
            }
        }
        zegoManager?.release()
        isSessionActive = true
        startTime = 0
        // Passing null removes every queued message, which also stops the self-rescheduling gift
        // poll.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    fun requestRecharge() {
        CommonConfigManager.fetchRechargeType {
            // If nativePay is 1, the in-app diamond dialog opens; any other value shows a toast
            // and opens the recharge web page.
            if (it.nativePay == 1) {
                BuyDiamondListDialog.show(
                    2,
                    BuyDiamondDialogFrontPage.VIDEO_CHAT_GO.frontPage,
                    BuyDiamondDialogType.VIDEO.type,
                )
            } else {
                AppToast.show("钻石不足，请充值")
                AgreementNavigator.openWebPage(AppConfig.rechargeUrl())
            }
        }
    }

    fun reportVideo() {
        // Reports the current room id and stream id; the toast appears only when the request
        // succeeds.
        launchRequest(
            scope,
            { roomService.reportVideoCall(roomResponse?.roomId, streamId) },
            { if (it.isSuccess) AppToast.show(BaseApplication.instance.getString(R.string.ek)) })
    }

    // The call screen reads and sets the call through these (VideoManager.instance.x()); the
    // state lives in the fields above under the manager's own names.
    val instance: VideoManager get() = this
    private var callAnswerListener: ((String) -> Unit)? = null
    private var callEndListener: (() -> Unit)? = null
    /**
     * Unlike the other adapter state, resetRoom does not clear this flag.
     */
    private var targetPaying = false

    fun createRoom(type: String) = createCallingRoom(type)
    fun joinCall(type: String) = createCalledRoom(type)
    fun startCall() = loginRoom()
    fun refuseCall() = refuseAnswer()
    fun updateCallStatus(type: Int) = answerOrHangup(type)
    fun exitCall() = stopPushAndExitRoom()
    fun release() = resetRoom()
    fun isInCall() = isRoomEntered
    fun isConnected() = streamStarted
    /**
     * Passing true stops onRoomCreated from calling loginRoom.
     */
    fun setAnswered(answered: Boolean) { isTimeoutHandled = answered }
    fun getCallBaseTime() = startTime
    /**
     * Passing true turns resetRoom into a no-op.
     */
    fun setFloatingWindowShowing(showing: Boolean) { roomCreated = showing }
    fun isSkipFloatingWindow() = isHangingUp
    fun setSkipFloatingWindow(skip: Boolean) { isHangingUp = skip }
    fun isRemoteBig() = isRoomOpen
    fun setRemoteBig(big: Boolean) { isRoomOpen = big }
    fun setCameraOpen(open: Boolean) { isFrontCamera = open }
    fun enableCamera(on: Boolean) = setCameraOn(on)
    fun muteLocalAudio(mute: Boolean) = setMicMuted(mute)
    fun muteRemoteAudio(mute: Boolean) { zegoManager?.setSpeakerMuted(mute) }
    fun isSpeakerphoneOn() = isSessionActive
    fun setSpeakerphoneOn(on: Boolean) = setSpeakerOn(on)
    fun saveSpeakerphoneOn(on: Boolean) { isSessionActive = on }
    fun setScreenSharing(preview: TextureView) = startLocalPreview(preview)
    fun switchPlayerView(other: TextureView, preview: TextureView) = startPreviewAndPlay(preview, other)
    fun saveBeautyEnabled(enabled: Boolean) { isBeautyEnabled = enabled }
    fun isShowExperiencePrice() = isCanSwitch
    fun isTargetPaying() = targetPaying
    fun setTargetPaying(paying: Boolean) { targetPaying = paying }
    fun isInViolation() = isLoading
    fun setInViolation(inViolation: Boolean) { isLoading = inViolation }
    fun getViolationTimer() = countDownTimer
    /**
     * The seconds value becomes the countdown length, which startCountDown converts to
     * milliseconds.
     */
    fun startViolationTimer(seconds: Int) = startCountDown(seconds.toLong())
    fun hasViolationTip() = isMirrored
    fun setHasViolationTip(has: Boolean) { isMirrored = has }
    fun getViolationTip() = roomCode
    fun setViolationTip(tip: String?) { roomCode = tip }
    fun hasChargeNotice() = isScreenSharing
    fun setHasChargeNotice(has: Boolean) { isScreenSharing = has }
    fun getChargeNotice() = pendingReport
    fun setChargeNotice(notice: String?) { pendingReport = notice }
    fun hasWarning() = isCallStarted
    fun setHasWarning(has: Boolean) { isCallStarted = has }
    fun getWarningMessage() = lastMessage
    fun setWarningMessage(msg: ImMessageInfo?) { lastMessage = msg }
    /**
     * The screen starts gift polling by posting getGiftMsgWhat to this handler.
     */
    fun getGiftHandler() = refreshHandler
    fun getGiftMsgWhat() = MSG_REFRESH_GIFS
    fun setOnCallAnswerListener(listener: (String) -> Unit) { callAnswerListener = listener }
    fun setOnCallEndListener(listener: () -> Unit) { callEndListener = listener
    }

    /**
     * Bound to the main looper, so every message is handled on the UI thread.
     */
    class RefreshHandler : Handler(Looper.getMainLooper()) {
        @SuppressLint("NotifyDataSetChanged")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    // The timeout acts only while a room response still exists.
                    roomResponse?.let {
                        callTimeOut()
                    }
                }

                MSG_REFRESH_GIFS -> {
                    synchronized(lock) {
                        // Drop messages older than 5 seconds, then poll again in a second
                        for (i in pendingMessages.indices) {
                            // The indices range is fixed when the loop starts but removeAt shrinks
                            // the list, so this check keeps the lookup in bounds. For example, an
                            // entry with msgTime 6000 ms ago gives 6000 >= 5000, so it is removed.
                            if (pendingMessages.size > i) {
                                val timeDiff =
                                    System.currentTimeMillis() - pendingMessages[i].msgTime
                                if (timeDiff >= 1000 * 5) {
                                    pendingMessages.removeAt(i)
                                }
                            }
                        }
                        // The poll reschedules itself each second until resetRoom clears the
                        // handler.
                        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_GIFS, 1000L)
                        // Observers are notified on every poll, whether or not anything was
                        // removed.
                        LiveEventBus.get<Any>(TOP_GIF_UPDATE_KEY).post(true)
                    }
                }
                MSG_HIDE_CARD -> {
                    // From here on, isShowExperiencePrice returns false.
                    isCanSwitch = false
                    LiveEventBus.get<Any>(VIDEO_CARD_VISIBLE_KEY).post(false)
                }
            }
        }
    }
}
