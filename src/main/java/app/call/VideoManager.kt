package app.call

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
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
import app.common.UrlConstants
import extension.launchRequest
import app.report.ReportManager
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.user.UserManager
import im.zego.zegoexpress.constants.ZegoPublishChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoManager : BaseVgaManager() {

    val MSG_TIMEOUT = 0x01
    val MSG_REFRESH_GIFS = 0x02
    val MSG_HIDE_CARD = 0x03

    const val VIDEO_CARD_VISIBLE_KEY = "VIDEO_CARD_VISIBLE"
    const val TOP_GIF_UPDATE_KEY = "TOP_GIF_UPDATE"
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
    var isFrontCamera = true
    var isTimeoutHandled = false
    var isCanSwitch = true
    var isSessionActive = true
    var isBeautyEnabled = true

    private val lock = Any()
    val pendingMessages: MutableList<ImMessageInfo> by lazy { ArrayList<ImMessageInfo>() }
    val refreshHandler = RefreshHandler()

    class CallCountDownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            isLoading = false
            isCallStarted = false

            lastMessage = null
            onFinishListener?.invoke()
            videoEnabled = true
            LiveEventBus.get<Any>("FLOAT_CANCEL_VIDEO_WARNING_NEW")
                .post("")
            // Clearing the shared reference lets the next startCountDown create a new timer
            // instead of reusing a finished one.
            countDownTimer?.cancel()
            countDownTimer = null
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors, so 29400 ms left shows as "（29s）".
            val text = "（${(millisUntilFinished / 1000).toInt()}s）"
            onTickListener?.invoke(text)
        }
    }

    override val isVideoCall: Boolean
        get() = true

    override fun onStreamStarted(streamID: String) {
        super.onStreamStarted(streamID)
        callBean?.type = 3
        // A started stream means the call connected, so the pending timeout is dropped and the
        // card is hidden after 60 seconds.
        refreshHandler.removeMessages(MSG_TIMEOUT)
        refreshHandler.sendEmptyMessageDelayed(MSG_HIDE_CARD, 60 * 1000)
        resetStreamState()
    }

    override fun onRoomCreated() {
        roomResponse ?: return
        zegoManager?.setFrontCamera(true)
        zegoManager?.setVideoEnabled(isFrontCamera)
        zegoManager?.setAudioEnabled(false)
        // Only type 1 arms the 60 second timeout; onStreamStarted cancels it once a stream
        // arrives.
        if (callBean?.type == 1) {
            refreshHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 60 * 1000)
        }
        scope.launch(Dispatchers.IO) {
            try {
                val appContext = BaseApplication.instance
                val avatar = UserManager.instance.userInfo?.avatar
                // Glide's get() blocks until the file is ready, which is why this runs on the IO
                // dispatcher.
                val file = Glide.with(appContext)
                    .asFile()
                    .load(avatar)
                    .submit()
                    .get()
                // A timestamped name keeps copyTo from failing on an existing file, since it does
                // not overwrite by default.
                val fileName = "${System.currentTimeMillis()}.jpg"
                val localFile = File(appContext.cacheDir.absolutePath, fileName)
                file.copyTo(localFile)
                // Publishing is switched back to the main thread after the file work.
                withContext(Dispatchers.Main) {
                    zegoManager?.startPublishing(
                        localFile.toURI().toString(),
                        ZegoPublishChannel.MAIN
                    )
                }
            } catch (e: Exception) {
                // Any failure here only skips publishing the avatar; the login below still runs.
                e.printStackTrace()
            }
        }
        // The flag makes loginRoom run at most once per room until resetRoom clears it; type 2
        // never logs in here.
        if (callBean?.type != 2 && !isTimeoutHandled) {
            isTimeoutHandled = true
            loginRoom()
        }
    }

    /**
     * Any running timer is cancelled and cleared first, so each call builds a fresh timer with the
     * full duration. Timeout is in seconds: 30 becomes 30000 ms, ticking once per second.
     */
    fun startCountDown(timeout: Long) {
        stopCountDown()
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
        faceunityManager.initFaceUnityManager()
        faceunityManager.initView(faceUnityEffectsView)
        faceUnityEffectsView.checkable().isChecked = isBeautyEnabled
    }

    fun resetRoom() {
        // Nothing is reset while the room is still marked created.
        if (isRoomCreated) return
        stopCountDown()
        isCallStarted = false
        lastMessage = null
        ReportManager.instance.reset()
        UserManager.instance.reportTargetId = null
        UserManager.instance.notifyEnabled = false
        isExited = false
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
        isTimedOut = false
        pendingMessages.clear()
        isLoading = false
        // The effects release path depends on which camera was last in use.
        if (isVideoCall) {
            if (isFrontCamera) {
                faceunityManager.release { }
            } else {
                faceunityManager.releaseOnUiThread()
            }
        }
        zegoManager?.release()
        isSessionActive = true
        startTime = 0
        // Passing null removes every pending message and callback, which also stops the
        // self-rescheduling refresh loop and any pending timeout or card hide.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    fun requestRecharge() {
        CommonConfigManager.fetchRechargeType {
            // nativePay 1 opens the in-app purchase dialog; any other value shows a toast and
            // opens the recharge web page.
            if (it.nativePay == 1) {
                BuyDiamondListDialog.show(
                    2,
                    BuyDiamondDialogFrontPage.VIDEO_CHAT_GO.frontPage,
                    BuyDiamondDialogType.VIDEO.type,
                )
            } else {
                AppToast.show("钻石不足，请充值")
                AgreementNavigator.openWebPage(UrlConstants.rechargeUrl)
            }
        }
    }

    fun reportVideo() {
        launchRequest(
            scope,
            { roomService.reportVideoCall(roomResponse?.roomId, streamId) },
            { if (it.isSuccess) AppToast.show(BaseApplication.instance.getString(R.string.ek)) })
    }

    /**
     * Bound to the main looper, so every message here is handled on the UI thread.
     */
    class RefreshHandler : Handler(Looper.getMainLooper()) {
        @SuppressLint("NotifyDataSetChanged")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    // The timeout is ignored if the room was already torn down.
                    roomResponse?.let {
                        callTimeOut()
                    }
                }

                MSG_REFRESH_GIFS -> {
                    synchronized(lock) {
                        // Drop messages older than 5 seconds, then poll again in a second
                        for (i in pendingMessages.indices) {
                            if (pendingMessages.size > i) {
                                val timeDiff =
                                    System.currentTimeMillis() - pendingMessages[i].msgTime
                                if (timeDiff >= 1000 * 5) {
                                    pendingMessages.removeAt(i)
                                }
                            }
                        }
                        // This message reschedules itself every second and keeps polling until
                        // resetRoom removes all handler messages.
                        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_GIFS, 1000L)
                        LiveEventBus.get<Any>(TOP_GIF_UPDATE_KEY).post(true)
                    }
                }
                MSG_HIDE_CARD -> {
                    isCanSwitch = false
                    LiveEventBus.get<Any>(VIDEO_CARD_VISIBLE_KEY).post(false)
                }
            }
        }
    }
}
