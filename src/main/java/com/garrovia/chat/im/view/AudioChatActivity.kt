/*
 * Runs the full-screen voice call screen. It reads the call description from the launch intent
 * into the shared CallProximityController, picks a layout, and either restores a call already in
 * progress or starts one in initData. Taps go through onClick to controller calls such as
 * answerOrHangup, enterRoom and refuseAnswer. Results come back as LiveEventBus events, whose
 * handlers update status text, start the chronometer or tear down through endCall. Call state
 * lives on the controller rather than the activity, so minimizing hands the call to
 * FloatingAudioWindowService and finishes this screen.
 */
package com.garrovia.chat.im.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.extension.loadRoundImage
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.im.databinding.ActivityAudioChatBinding
import com.garrovia.chat.im.databinding.ItemCallTipBinding
import com.garrovia.chat.im.service.FloatingAudioWindowService
import app.call.CallProximityController
import app.util.AppConfig as UrlConfig
import app.util.ScreenHelper
import extension.launchRequest
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.user.UserManager
import image.DrawableUtil
import image.ImageOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import media.ChatNotifier
import app.repository.CallRoomService
import com.weltario.zuiai.R
import security.PackageVerifier
import util.ClickUtil
import app.util.SystemSettings
import widget.BlurTransformation
import widget.LinkTextSpan

@Route(path = "/audio/chat")
class AudioChatActivity : BaseActivity<ActivityAudioChatBinding>(), View.OnClickListener {

    /**
     * Created on first use, which happens only when the answer button triggers checkCanAnswer.
     */
    private val viewModel by lazy { CallRoomService() }
    /**
     * Set once the local user refuses or hangs up, so later cancel, timeout and exit-room events
     * do not overwrite the status text.
     */
    var isHungUp = false
    /**
     * Holds the pending auto-hide job for the tip list; it is replaced on every tip and cancelled
     * in onDestroy.
     */
    var tipJob: Job? = null
    /**
     * The newest tip is kept at index 0; nothing in this class removes entries, so the list grows
     * for the lifetime of the screen.
     */
    private val tipMessages = arrayListOf<ImMessageInfo>()

    override fun createBinding(): ActivityAudioChatBinding = ActivityAudioChatBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // If the package check fails, the screen shows a toast and closes after one second,
        // returning before any call state is touched.
        if (PackageVerifier.verify(packageName).not()) {
            AppToast.show("权限不足")
            MainScope().launch {
                delay(1000)
                finish()
            }
            return
        }
        // Stops any floating window service still running, since this screen now shows the call
        // UI.
        stopFloatingService()
        // The call description is stored on the shared controller rather than the activity, so
        // other code reading the controller sees the same call; a missing or empty user id ends
        // the screen at once.
        CallProximityController.callBean = intent.getParcelableExtra<AudioVideoCallBean>("INFO_KEY")
        if (CallProximityController.callBean?.userId.isNullOrEmpty()) {
            finish()
            return
        }
        UserManager.instance.isHeartEnabled = true
        UserManager.instance.reportTargetId = CallProximityController.callBean?.userId
        // Type 2 shows the incoming layout with the call content in the chronometer text; any
        // other type shows the calling layout with the on-hold text.
        if (CallProximityController.callBean?.type == 2) {
            binding.layoutCalling.visibility = View.GONE
            binding.layoutIncoming.visibility = View.VISIBLE
            binding.chronometer.text = CallProximityController.callBean?.callContent
        } else {
            binding.layoutCalling.visibility = View.VISIBLE
            binding.layoutIncoming.visibility = View.GONE
            binding.chronometer.text = getString(R.string.on_hold_call)
        }
        binding.tvNickname.text = CallProximityController.callBean?.nickname
        DrawableUtil.loadImage(
            binding.ivBackground,
            CallProximityController.callBean?.faceUrl,
            ImageOptions.create().transform(BlurTransformation())
        )
        DrawableUtil.loadAvatar(binding.ivPortrait, CallProximityController.callBean?.faceUrl)
        binding.ivPortrait.loadRoundImage(CallProximityController.callBean?.faceUrl, ScreenHelper.dp2px(20F, this))
        // A set isDialing flag restores a call from controller state: content, timer, mic and
        // speaker are rebuilt, and a pending auto-redial message is shown through showCallError.
        if (CallProximityController.isDialing) {
            refreshCallContent()
            startCallTimer()
            updateMicState(!CallProximityController.isMicMuted)
            updateSpeakerState(!CallProximityController.isSpeakerEnabled)
            if (CallProximityController.isAutoRedial) showCallError(CallProximityController.proximityMsg)
        } else {
            // On a fresh start, only type 1, which initData sends to createRoom, plays the
            // call_tip sound.
            if (CallProximityController.callBean?.type == 1) ChatNotifier.instance.show(R.raw.call_tip)
        }
        binding.ivMinimize.setOnClickListener(this)
        binding.tvHangUp.setOnClickListener(this)
        binding.tvAnswer.setOnClickListener(this)
        binding.tvRefuse.setOnClickListener(this)
        binding.cbMic.setOnClickListener(this)
        binding.cbSpeaker.setOnClickListener(this)
        binding.layoutCharge.tvChargeNow.setOnClickListener(this)
        binding.tvRecharge.setOnClickListener(this)
        initTipList()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun initListeners() {
        // Observers are bound to this activity's lifecycle; the two sticky ones also receive the
        // last value posted before the screen opened, such as an earlier payment result or
        // pay-status map.
        LiveEventBus.get<ImMessageInfo>("VIDEO_TIPS_MSG").observe(this) { onTipMessage(it) }
        // Sensors are started here and stopped in onDestroy, while the proximity listener is
        // registered only between onResume and onPause.
        CallProximityController.startSensors()
        LiveEventBus.get<Boolean>("DIALOG_PAY_RESULT").observeSticky(this) { onChargeStateChanged(it) }
        LiveEventBus.get<String>("IM_AUDIO_VIDEO_CALL_FEW_MINUTE").observe(this) { onFewMinutesWarning(it) }
        LiveEventBus.get<Boolean>("APP_BACKGROUND").observe(this) { onAppBackground(it) }
        LiveEventBus.get<Boolean>("VGA_TO_OTHER_PAGE_EVENT").observe(this) { onVgaToOtherPage(it) }
        LiveEventBus.get<String>("IM_CALL_CANCEL_OR_TIMEOUT").observe(this) { onCallCancelOrTimeout(it) }
        LiveEventBus.get<Map<String, Boolean>>("USER_IS_PAY").observeSticky(this) { onUserPayStatus(it) }
        LiveEventBus.get<ApiResponse<Any>>("CREATE_ROOM_DATA").observe(this) { onCreateRoomResult(it) }
        LiveEventBus.get<String>("ADD_STREAM_DATA").observe(this) { onAddStreamData(it) }
        LiveEventBus.get<Boolean>("EXIT_ROOM_DATA").observe(this) { onExitRoomData(it) }
        LiveEventBus.get<Any>("CALL_TIMEOUT_DATA").observe(this) { onCallTimeout(it) }
        LiveEventBus.get<ApiResponse<Any>>("REFUSE_ANSWER_DATA").observe(this) { onRefuseAnswer(it) }
    }

    override fun onClick(view: View?) {
        // Taps that arrive too quickly after the previous one are dropped, so answer or hang-up
        // requests are not sent twice.
        if (ClickUtil.isFastClick()) return
        when (view) {
            binding.ivMinimize -> requestOverlayPermission(true)
            // Answering first asks the server, through checkCanAnswer, whether the call may be
            // taken; the room id is empty if no room response has arrived yet.
            binding.tvAnswer -> checkCanAnswer(CallProximityController.roomResponse?.roomId.orEmpty())
            binding.tvRefuse -> {
                // isHungUp is set before the refusal is sent, so a cancel event arriving in the
                // meantime is ignored; minimizing is disabled at the same moment.
                isHungUp = true
                binding.ivMinimize.isEnabled = false
                CallProximityController.answerOrHangup(2)
                CallProximityController.refuseAnswer()
            }
            binding.cbMic -> {
                // The stored flag is the inverse of the checkbox, and the checkbox state is then
                // passed to the helper, which sets the audio, text and check state again.
                CallProximityController.isMicMuted = binding.cbMic.isChecked.not()
                updateMicState(binding.cbMic.isChecked)
            }
            binding.cbSpeaker -> {
                CallProximityController.isSpeakerEnabled = binding.cbSpeaker.isChecked.not()
                updateSpeakerState(binding.cbSpeaker.isChecked)
            }
            binding.tvHangUp -> {
                // A connected call asks for confirmation, and the dialog's onCancel runs
                // hangUpCall; a call that is not connected is ended at once.
                if (CallProximityController.isCallConnected) {
                    var userName = CallProximityController.callBean?.nickname
                    userName = getString(R.string.hang_up_content, userName.toString())
                    BaseDialog.show(this, "",
                        userName,
                        getString(R.string.hand_up),
                        getString(R.string.continue_audio_call),
                        true,
                        onCancel = { hangUpCall() })
                } else {
                    hangUpCall()
                }
            }
            // Both recharge buttons share one path: nativePay 1 opens the in-app diamond dialog,
            // and any other value opens the recharge web page.
            binding.tvRecharge, binding.layoutCharge.tvChargeNow -> CommonConfigManager.fetchRechargeType {
                if (it.nativePay == 1) BuyDiamondListDialog.show(2,
                    BuyDiamondDialogFrontPage.AUDIO_CHAR_GO.frontPage,
                    BuyDiamondDialogType.AUDIO.type)
                else AgreementNavigator.openWebPage(UrlConfig.getRechargeUrl())
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the tip job and clearing the root handler removes any delayed finish or hide,
        // so no callback touches the views after destruction.
        BuyDiamondListDialog.dismissCurrent()
        tipJob?.cancel()
        binding.root.handler?.removeCallbacksAndMessages(null)
        CallProximityController.stopSensors()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        CallProximityController.unregisterProximity()
    }

    override fun onResume() {
        super.onResume()
        // initView and initData read isDialing to decide whether to restore a call; clearing it
        // here makes later passes treat the call as not being restored.
        CallProximityController.isDialing = false
        CallProximityController.registerProximity()
    }

    /**
     * Back is ignored; the screen closes only through hang-up, refuse, minimize or the call-ending
     * event handlers.
     */
    override fun onBackPressed() {}

    override fun initData() {
        // Skipped when a call is being restored or when initView has already called finish; type 1
        // creates a room and other types load the incoming call.
        if (CallProximityController.isDialing.not() && !isFinishing) {
            if (CallProximityController.callBean?.type == 1) CallProximityController.createRoom("1")
            else CallProximityController.loadIncomingCall("1")
        }
    }

    private fun startFloatingWindow() {
        // A set isSensorEnabled flag consumes one request: it is cleared and no window is started,
        // so the next request goes through.
        if (CallProximityController.isSensorEnabled) {
            CallProximityController.isSensorEnabled = false
            return
        }
        try {
            UserManager.instance.isHeartEnabled = true
            // On Android P and later, a window whose cutout mode is NEVER returns here without
            // starting the floating service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (window.attributes.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) return
            }
            // The service is started as a foreground service and the activity finishes, leaving
            // the call on the shared controller; any exception is only printed.
            ContextCompat.startForegroundService(this, Intent(this, FloatingAudioWindowService::class.java))
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopFloatingService(){
        stopService(Intent(this,FloatingAudioWindowService::class.java))
    }

    private fun updateSpeakerState(on: Boolean) {
        // A true argument turns the speaker off and unchecks the button; false turns it on and
        // checks it.
        if (on) {
            CallProximityController.setSpeakerOn(false)
            binding.cbSpeaker.text = getString(R.string.speaker_off)
            binding.cbSpeaker.isChecked = false
        } else {
            CallProximityController.setSpeakerOn(true)
            binding.cbSpeaker.text = getString(R.string.speaker_on)
            binding.cbSpeaker.isChecked = true
        }
    }

    private fun updateMicState(muted: Boolean) {
        // A true argument enables audio and unchecks the box with the mic_off text; false disables
        // audio and checks it with the mic_on text.
        if (muted) {
            binding.cbMic.text = getString(R.string.mic_off)
            CallProximityController.setAudioEnabled(true)
            binding.cbMic.isChecked = false
        } else {
            CallProximityController.setAudioEnabled(false)
            binding.cbMic.text = getString(R.string.mic_on)
            binding.cbMic.isChecked = true
        }
    }

    private fun showCallError(msg: String?) {
        // An empty or null message keeps the banner's existing text; the banner is shown and a
        // recharge path is opened right away.
        if (msg.isNullOrEmpty().not()) binding.layoutCharge.tvNotificationContent.text = msg
        binding.layoutCharge.clNotification.visibility = View.VISIBLE
        CommonConfigManager.fetchRechargeType {
            if (it.nativePay == 1) BuyDiamondListDialog.show(2,
                BuyDiamondDialogFrontPage.AUDIO_CHAR_GO.frontPage,
                BuyDiamondDialogType.AUDIO.type)
            else {
                AppToast.show("钻石不足，请充值")
                AgreementNavigator.openWebPage(UrlConfig.getRechargeUrl())
            }
        }
        // The pending message and auto-redial flag are cleared, so a later restore in initView
        // does not show the same prompt again.
        CallProximityController.proximityMsg = ""
        CallProximityController.isAutoRedial = false
    }

    private fun refreshCallContent() {
        CallProximityController.roomResponse?.let {
            binding.tvCallContent.text = it.callContent
        }
    }

    private fun startCallTimer() {
        // The timer starts only once the call is connected, and it counts from the controller's
        // startTime, so a restored screen continues from the original start instead of zero.
        if (CallProximityController.isCallConnected) {
            binding.layoutCalling.visibility = View.VISIBLE
            binding.layoutIncoming.visibility = View.GONE
            binding.chronometer.base = CallProximityController.startTime
            binding.chronometer.start()
        }
    }

    /**
     * Disables the controls, stops the timer and resets the controller; with finished true (the
     * default), the screen closes one second later, leaving the status text on screen meanwhile.
     */
    private fun endCall(finished: Boolean = true) {
        binding.ivMinimize.isEnabled = false
        binding.tvHangUp.isEnabled = false
        binding.cbMic.isEnabled = false
        binding.cbSpeaker.isEnabled = false
        binding.cbMic.isEnabled = false
        binding.tvRefuse.isEnabled = false
        binding.tvAnswer.isEnabled = false
        binding.chronometer.stop()
        CallProximityController.resetCallState()
        if (finished) binding.root.postDelayed({ finish() }, 1000)
    }

    private fun hangUpCall() {
        // The hang-up is sent before local teardown, and isHungUp keeps later cancel or exit
        // events from replacing the call_ended text.
        CallProximityController.answerOrHangup(2)
        isHungUp = true
        binding.tvHangUp.isEnabled = false
        binding.tvCallStatus.text = getString(R.string.call_ended)
        endCall()
    }

    private fun initTipList() {
        // Only tips with routeType 1 set text in onBind; the title becomes a span with one link
        // per router whose text appears in it.
        binding.rvTipList.linear(RecyclerView.VERTICAL).setup {
            addType<ImMessageInfo>(R.layout.item_call_tip)
            onBind {
                val info = getModel<ImMessageInfo>()
                val itemBinding = getBinding<ItemCallTipBinding>()
                val customBean = info.customBean
                if (customBean?.routeType == 1) {
                    val title = customBean.title
                    val span = SpannableStringBuilder(title)
                    customBean.routers?.forEachIndexed { _, item ->
                        val text = item.text
                        // Each link covers the first occurrence of its text in the title, and
                        // texts not found are skipped; for example, the title "tap recharge now"
                        // with the text "recharge" spans characters 4 to 12.
                        if (text != null && title.contains(text)) {
                            val start = title.indexOf(text)
                            span.setSpan(LinkTextSpan(item.router, item.textColor), start, start + text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    // LinkMovementMethod is what lets the link spans receive taps.
                    itemBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
                    itemBinding.tvTip.text = span
                }
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun requestOverlayPermission(needDialog: Boolean) {
        // With overlay permission the window starts directly; without it, only a request with
        // needDialog true opens the dialog that leads to the system setting.
        if (Settings.canDrawOverlays(this)) {
            startFloatingWindow()
        } else if (needDialog) {
            XPopup.Builder(this)
                .asCustom(
                    BasePermissionRefusedDialog(
                        this,
                        getString(R.string.open_overlay_window_hint),
                        R.drawable.ic_overlay,
                        getString(R.string.open),
                        onConfirm = { SystemSettings.openFloatWindowSetting(this) }
                    )
                )
                .show()
        }
    }

    private fun checkCanAnswer(roomId: String) {
        lifecycleScope.launchRequest({ viewModel.checkAnswer(roomId) }, { result ->
            if (result.isSuccess()) {
                // On approval the call becomes type 3, the calling layout is shown, and the answer
                // is sent before entering the room; code 1995 shows the charge banner, and other
                // failures leave the incoming layout unchanged.
                CallProximityController.callBean?.type = 3
                binding.layoutCalling.visibility = View.VISIBLE
                binding.layoutIncoming.visibility = View.GONE
                CallProximityController.answerOrHangup(1)
                CallProximityController.enterRoom()
            } else if (result.code == 1995) {
                showCallError("余额不足，充值后可以与TA通话哦～")
            }
        })
    }

    // Hides the tip list after 15 seconds without new tips
    private fun dealTipList() {
        // MainScope is not tied to the activity, so the job is cancelled explicitly on each new
        // tip and in onDestroy.
        tipJob = MainScope().launch {
            delay(15_000)
            binding.rvTipList.visibility = View.GONE
        }
    }

    private fun onTipMessage(info: ImMessageInfo) {
        // The old timer is cancelled before the new one starts, so the hide delay counts from the
        // newest tip; the same list instance is assigned to the adapter again each time.
        tipJob?.cancel()
        tipMessages.add(0, info)
        binding.rvTipList.models = tipMessages
        binding.rvTipList.visibility = View.VISIBLE
        dealTipList()
    }

    private fun onChargeStateChanged(isCharging: Boolean?) {
        // Only an explicit true hides the banner; false or null shows it.
        binding.layoutCharge.clNotification.visibility = if (isCharging == true) View.GONE else View.VISIBLE
    }

    private fun onUserPayStatus(data: Map<String, Boolean>) {
        // The map is keyed by user id; when the other party's entry is true the nickname is
        // replaced by a fixed notice, otherwise the room's target nickname is shown.
        if (data[CallProximityController.callBean?.userId] == true) {
            binding.tvNickname.text = "对方正在充值中..."
        } else {
            binding.tvNickname.text = CallProximityController.roomResponse?.targetNickname
        }
    }

    private fun onCreateRoomResult(data: ApiResponse<Any>) {
        // Success refreshes the content and name, code 1995 keeps the screen open with the charge
        // banner, and any other failure closes it.
        if (data.isSuccess()) {
            refreshCallContent()
            binding.tvNickname.text = CallProximityController.roomResponse?.targetNickname
        } else if (data.code == 1995) {
            showCallError(data.msg)
        } else {
            finish()
        }
    }

    private fun onAppBackground(isBg: Boolean?) {
        // Backgrounding floats the call only when overlay permission is already granted; no
        // permission dialog is shown here.
        if (isBg == true && Settings.canDrawOverlays(this)) startFloatingWindow()
    }

    private fun onFewMinutesWarning(msg: String) {
        showCallError(msg)
    }

    private fun onVgaToOtherPage(toOther: Boolean?) {
        if (Settings.canDrawOverlays(this)) startFloatingWindow()
    }

    private fun onCallCancelOrTimeout(roomId: String?) {
        // Events are ignored after a local hang-up or refusal, and for rooms other than this
        // call's, matched against either the room response or the call bean.
        if (isHungUp) return
        if (roomId == CallProximityController.roomResponse?.roomId ||
            roomId == CallProximityController.callBean?.roomId) {
            val isDialing = CallProximityController.callBean?.type == 1
            // A type 1 call that is not yet connected is labelled cancelled; everything else,
            // connected calls included, is labelled timed out.
            if (isDialing && CallProximityController.isCallConnected.not()) {
                binding.tvCallStatus.text = getString(R.string.call_cancel)
            } else {
                binding.tvCallStatus.text = getString(R.string.call_timeout)
            }
            endCall()
        }
    }

    private fun onExitRoomData(success: Boolean?) {
        // The timeout label is set only on success when the user has not hung up, but teardown
        // happens in every case.
        if (success == true && isHungUp.not()) binding.tvCallStatus.text = getString(R.string.call_timeout)
        endCall()
    }

    private fun onAddStreamData(streamId: String) {
        startCallTimer()
    }

    private fun onCallTimeout(timeout: Any?) {
        endCall()
    }

    private fun onRefuseAnswer(data: ApiResponse<Any>) {
        if (data.isSuccess()) {
            // A successful refusal closes the screen after two seconds; a failed one closes it at
            // once.
            binding.root.postDelayed({ finish() }, 2000)
        } else {
            finish()
        }
    }
}
