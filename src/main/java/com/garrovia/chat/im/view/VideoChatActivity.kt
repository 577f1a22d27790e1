/*
 * Runs one audio/video call screen on top of the shared VideoManager singleton, which holds the
 * call bean, room response, camera and layout flags. initView reads the call bean from the intent,
 * restores the manager's camera, warning and notice state, and lays out the male or female button
 * group for the call type and connection state; initData then creates or joins the room when no
 * call is in progress. initListeners turns LiveEventBus events (room created, stream pushed or
 * added, hang-up, gifts, tips, warnings, recharge) into UI changes, while onClick handles the
 * buttons. Which player is large lives in VideoManager.isRemoteBig, and the swap helpers have to
 * stay in step with it. The screen is left through finishCall, finish or the floating window
 * service, and onDestroy releases the manager.
 */
package com.garrovia.chat.im.view

import adapter.TopGiftAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.CallRoomService
import app.call.VideoManager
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
import com.garrovia.chat.common.extension.beautySwitch
import com.garrovia.chat.common.extension.loadImage as loadUrl
import com.garrovia.chat.common.extension.setPriceText
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.common.view.GiftView
import com.garrovia.chat.im.service.FloatingVideoWindowService
import com.garrovia.chat.im.widget.DragSmallVideoLayout
import com.zyyoona7.popup.EasyPopup
import databinding.ActivityVideoChatBinding
import extension.launchRequest
import extension.setNonDoubleClickListener as singleClick
import image.ImageLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chat.logging.LogType as LogTag
import chat.logging.LogManager as LogUtil
import app.user.GiftManager
import app.user.UserManager
import media.MediaPlayerHelper
import com.weltario.zuiai.R
import security.PackageVerifier
import util.ClickUtil
import app.util.SystemSettings
import app.util.MmkvUtil as SpUtil

/**音视频通话*/
@Route(path = "/video/chat")
class VideoChatActivity : BaseActivity<ActivityVideoChatBinding>(), View.OnClickListener {

    /**
     * Set when this side hangs up or refuses. The cancel/timeout observer then skips its own
     * finishCall, and the exit-room observer skips the other-party-hung-up toast.
     */
    private var handedUp = false
    /**
     * Set to true only when initCallLayout starts in call type 3.
     */
    private var connecting = false // 连接中状态标记

    /**
     * Kept between gifts: attachGiftView gets the previous view (null at first) and returns the
     * one to play on, and onDestroy hands it to release.
     */
    private var giftView: GiftView? = null
    /**
     * Updated by the showGiftDialog callback; while it is true, gift button clicks are ignored so
     * a second dialog is not opened.
     */
    private var buyDialogShown: Boolean = false
    /**
     * Fetched lazily by showGift or the gift button; onResume and onDestroy only act on it once it
     * has been set.
     */
    private var giftPresenter: GiftManager? = null


    /**
     * Pending 15-second hide of the tip list; each new tip cancels it before a new one starts, and
     * onDestroy cancels it.
     */
    private var tipListJob: Job? = null

    /**
     * Serialises the big-gift observer's updates to firstGift and VideoManager.pendingMessages.
     */
    private val tipLock = Any() // 礼物队列锁

    /**
     * Only used by checkCanAnswer to send the answer check.
     */
    private val callViewModel by lazy { CallRoomService() }

    /**
     * The first big gift installs the layout manager and adapter on rvTopGift and resets the
     * pending list; later gifts only append.
     */
    private var firstGift: Boolean = true

    /**
     * Built over VideoManager.pendingMessages; the gift observers change that list and then call
     * notifyDataSetChanged.
     */
    private val giftAdapter by lazy { TopGiftAdapter(this, VideoManager.instance.pendingMessages) }

    /**
     * Newest tip at index 0; the whole list is reassigned to rvTipList.models on every tip.
     */
    private var tipMessages: ArrayList<ImMessageInfo> = ArrayList()

    /**呼叫中按钮是否在界面显示*/
    private fun setCallingBeautyVisible(show: Boolean) {
        // Male users toggle the whole calling group; female users toggle only the beauty button
        // and its label row.
        val isMale = UserManager.getInstance().isMale()
        if (isMale) {
            binding.clMaleCalling.visibility = if (show) View.VISIBLE else View.GONE
        } else {
            binding.ctvFemaleCallingBeauty.visibility = if (show) View.VISIBLE else View.GONE
            binding.llFemaleCallingBeauty.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**通话中按钮是否显示*/
    private fun setConnectVisible(show: Boolean) {
        // Shows or hides the connected-call button group for the current user's gender.
        val isMale = UserManager.getInstance().isMale()
        if (isMale) {
            binding.clMaleConnect.visibility = if (show) View.VISIBLE else View.GONE
        } else {
            binding.clFemaleConnect.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**改变麦克风静音状态*/
    private fun setAudioEnabled(disable: Boolean) {
        // disable true unchecks both mic buttons and mutes the local audio. Both genders' buttons
        // are updated so whichever group is visible shows the state. onClick passes isChecked, so
        // clicking a checked (open) mic mutes it, and initView's call with false starts each
        // screen with the mic open.
        if (disable) {
            binding.ctvMaleMic.setText("已关闭")
            binding.ctvMaleMic.isChecked = false
            binding.ctvFemaleMic.setText("已关闭")
            binding.ctvFemaleMic.isChecked = false
            VideoManager.instance.muteLocalAudio(true)
        } else {
            binding.ctvMaleMic.setText("已打开")
            binding.ctvMaleMic.isChecked = true
            binding.ctvFemaleMic.setText("已打开")
            binding.ctvFemaleMic.isChecked = true
            VideoManager.instance.muteLocalAudio(false)
        }
    }

    /**停止音视频通话*/
    fun handUpVideoCall() {
        // Status 2 is sent before handedUp is set. handedUp has to be true before finishCall so
        // that the cancel/exit events raised by leaving do not finish again or toast.
        VideoManager.instance.updateCallStatus(2)
        LogUtil.log(LogTag.room, "zego handUpVideo")
        AppToast.show(getString(R.string.other_side_is_hanging_up_and_ready))
        handedUp = true
        finishCall()
    }

    /** 更新通话按钮显示*/
    fun updateCallLayout(isShowBtn: Boolean) {
        // isShowBtn true means the beauty panel is opening, so the buttons are hidden, and false
        // shows them again. Only call types 1 and 3 are affected; type 2 or a null call bean
        // changes nothing.
        if (isShowBtn) {
            when(VideoManager.instance.callBean?.type) {
                1 -> setCallingBeautyVisible(false)
                3 -> setConnectVisible(false)
            }
        } else {
            when(VideoManager.instance.callBean?.type) {
                1 -> setCallingBeautyVisible(true)
                3 -> setConnectVisible(true)
            }
        }
    }

    /**获取悬浮窗权限*/
    @SuppressLint("ObsoleteSdkInt")
    private fun requestOverlayPermission(needToast: Boolean) {
        // canDrawOverlays is called without an SDK check, which is why ObsoleteSdkInt is
        // suppressed. When permission is already granted, the floating window opens at once. When
        // it is refused, a dialog that leads to the system overlay setting is shown only if
        // needToast is true; otherwise nothing happens.
        if (Settings.canDrawOverlays(this)) {
            // 权限已允许，启动悬浮窗
            openFloatingWindow()
            return
        }
        // 如果不可以，则打开请求悬浮窗的页面
        if (needToast) {
            // 构建一个请求权限的对话框，用户通过弹窗点击授权，请求权限
            XPopup.Builder(this@VideoChatActivity).asCustom(
                BasePermissionRefusedDialog(
                    this@VideoChatActivity,
                    getString(R.string.open_overlay_window_hint),
                    R.drawable.no_recording_permission,
                    getString(R.string.open),
                    onConfirm = { SystemSettings.openFloatWindowSetting(this@VideoChatActivity) }
                )
            ).show()
        }
    }

    /**开启/关闭摄像头*/
    private fun toggleCamera() {
        // isFrontCamera is read here as the camera-open state. Each branch switches capture first
        // and then lays out the views, and setCameraOpen is called last, so the branch tests in
        // between still see the old state.
        if (VideoManager.instance.isFrontCamera) {
            // 关闭摄像头采集
            VideoManager.instance.enableCamera(false)
            // The stored value is the new camera-open state (false here, true in the other
            // branch). initView reads it back, with a default of true, as the starting camera
            // state.
            SpUtil.putBoolean("VIDEO_CAMERA_CLOSE", false)
            // Example: connected with the remote picture big gives small player hidden, big player
            // shown, peer face behind the big slot and own avatar in the small slot.
            if (VideoManager.instance.isConnected()) {
                // 关闭视频，显示图像
                if (VideoManager.instance.isRemoteBig()) {
                    updateVideoViews(remoteVisible = false, center = true, showRemoteInBig = true)
                } else {
                    updateVideoViews(remoteVisible = true, center = false, showRemoteInBig = false)
                }
            } else {
                // 关闭视频，显示图像
                if (VideoManager.instance.isRemoteBig()) {
                    // Before connection, closing the camera hides both players, so only avatars
                    // remain whichever slot the remote was assigned.
                    updateVideoViews(remoteVisible = false, center = false, showRemoteInBig = true)
                } else {
                    updateVideoViews(remoteVisible = false, center = false, showRemoteInBig = false)
                }
            }
            VideoManager.instance.setCameraOpen(false)
        } else {
            // 开启摄像头采集
            VideoManager.instance.enableCamera(true)
            SpUtil.putBoolean("VIDEO_CAMERA_CLOSE", true)
            if (VideoManager.instance.isConnected()) {
                // 打开视频，显示视频
                if (VideoManager.instance.isRemoteBig()) {
                    updateVideoViews(remoteVisible = true, center = true, showRemoteInBig = true)
                } else {
                    updateVideoViews(remoteVisible = true, center = true, showRemoteInBig = false)
                }
            } else {
                // 打开视频，显示视频
                if (VideoManager.instance.isRemoteBig()) {
                    // 推流视频到小窗口
                    VideoManager.instance.setScreenSharing(binding.tvSmallPlayer)
                    updateVideoViews(remoteVisible = true, center = false, showRemoteInBig = true)
                } else {
                    updateVideoViews(remoteVisible = false, center = true, showRemoteInBig = false)
                }
            }
            VideoManager.instance.setCameraOpen(true)
        }
    }

    /**设置大小窗口的显示和头像*/
    private fun updateVideoViews(remoteVisible: Boolean, center: Boolean, showRemoteInBig: Boolean) {
        // showRemoteInBig true puts the own avatar in the small slot and the peer's face behind
        // the big slot, and false swaps them. remoteVisible drives the small player and center
        // drives the big one. Both avatars load whatever the visibility.
        val smallAvatar: String?
        val bigAvatar: String?
        if (showRemoteInBig) {
            smallAvatar = UserManager.getInstance().getUserInfo()?.avatar
            bigAvatar = VideoManager.instance.callBean?.faceUrl
        } else {
            smallAvatar = VideoManager.instance.callBean?.faceUrl
            bigAvatar = UserManager.getInstance().getUserInfo()?.avatar
        }
        binding.tvSmallPlayer.visibility = if (remoteVisible) View.VISIBLE else View.GONE
        ImageLoader.loadImage(binding.ivSmallAvatar, smallAvatar)
        binding.tvBigPlayer.visibility = if (center) View.VISIBLE else View.GONE
        ImageLoader.loadImage(binding.ivBg, bigAvatar)
    }

    /**设置自己窗口显示视频/头像*/
    private fun showRemoteVideo(show: Boolean) {
        // Acts on whichever slot isRemoteBig gives to the local user: the small one when the
        // remote is big, otherwise the big one. show false hides that player and reveals the own
        // avatar under it. It is called after a warning forces the camera off.
        if (VideoManager.instance.isRemoteBig()) {
            // 头像显示与隐藏
            ImageLoader.loadImage(binding.ivSmallAvatar, UserManager.getInstance().getUserInfo()?.avatar)
            binding.tvSmallPlayer.visibility = if (show) View.VISIBLE else View.GONE
            binding.ivSmallAvatar.visibility = if (show) View.GONE else View.VISIBLE
        } else {
            // 大窗口视频显示与隐藏
            binding.tvBigPlayer.visibility = if (show) View.VISIBLE else View.GONE
            binding.ivBg.visibility = if (show) View.GONE else View.VISIBLE
            ImageLoader.loadImage(binding.ivBg, UserManager.getInstance().getUserInfo()?.avatar)
        }
    }

    /**将摄像头界面流切换到小窗口中*/
    private fun swapPreviewToSmall() {
        // Moves rendering from the big view to the small one and shows the small player. The big
        // player then follows the camera state, falling back to the own avatar in ivBg when the
        // camera is off.
        VideoManager.instance.switchPlayerView(binding.tvBigPlayer, binding.tvSmallPlayer)
        binding.tvSmallPlayer.visibility = View.VISIBLE
        if (VideoManager.instance.isFrontCamera) {
            // 打开视频，显示视频
            binding.tvBigPlayer.visibility = View.VISIBLE
        } else {
            // 关闭视频，显示图像
            binding.tvBigPlayer.visibility = View.GONE
            ImageLoader.loadImage(binding.ivBg, UserManager.getInstance().getUserInfo()?.avatar)
        }
    }

    /**切换中间大窗口显示预览界面*/
    private fun swapPreviewToBig() {
        // Mirror of swapPreviewToSmall: rendering moves into the big view, and the small player
        // follows the camera state with the own avatar as fallback.
        VideoManager.instance.switchPlayerView(binding.tvSmallPlayer, binding.tvBigPlayer)
        binding.tvBigPlayer.visibility = View.VISIBLE
        if (VideoManager.instance.isFrontCamera) {
            // 打开视频，显示视频
            binding.tvSmallPlayer.visibility = View.VISIBLE
        } else {
            // 关闭视频，显示图像
            binding.tvSmallPlayer.visibility = View.GONE
            ImageLoader.loadImage(binding.ivSmallAvatar, UserManager.getInstance().getUserInfo()?.avatar)
        }
    }

    /**未接通时切换界面布局*/
    fun updatePlayerLayout() {
        // Used before connection, when only the local preview exists. A big remote slot puts the
        // preview in the small view; otherwise it fills the big view.
        if (VideoManager.instance.isRemoteBig()) {
            // 显示对方为大窗口，切换布局
            swapPlayersToLocalBig()
        } else {
            // 显示自己为大窗口，切换布局
            showSingleVideoLayout()
        }
    }

    /**刷新界面布局*/
    fun refreshPlayerLayout() {
        // Used once connected to rebuild the current layout. onSmallVideoClick calls the opposite
        // helper and then flips isRemoteBig.
        if (VideoManager.instance.isRemoteBig()) {
            // 显示对方为大窗口，切换布局
            swapPreviewToBig()
        } else {
            // 显示自己为大窗口，切换布局
            swapPreviewToSmall()
        }
    }

    /**
     * Syncs one camera toggle's checked state and label with isFrontCamera. It is used for the
     * male camera button of each layout.
     */
    fun updateVideoFlags(ctv: CheckedTextView) {
        if (VideoManager.instance.isFrontCamera) {
            ctv.setChecked(true)
            ctv.text = getString(R.string.turn_off_the_video)
        } else {
            ctv.setChecked(false)
            ctv.text = getString(R.string.turn_on_the_video)
        }
    }

    /**显示警告消息*/
    fun showWarningMessage(msg: ImMessageInfo) {
        // The flag and message are kept in VideoManager so that initView can replay the warning
        // when the screen is rebuilt during a call.
        VideoManager.instance.setHasWarning(true)
        VideoManager.instance.setWarningMessage(msg)
        // Only customBean type 13 shows the banner; other types are still stored but leave it
        // hidden.
        binding.clWarning.visibility = if (msg.customBean?.type == 13) View.VISIBLE else View.GONE

        val customBean = msg.customBean
        if (customBean?.type == 13) {
            // 违规警告
            VideoManager.instance.setInViolation(true)
            // The violation timer starts only once. Repeated warnings while it runs keep the first
            // duration instead of restarting it.
            if (VideoManager.instance.getViolationTimer() == null) {
                VideoManager.instance.startViolationTimer(customBean.duration)
            }
            // content carries a %s placeholder, filled with "你" when the warning names this user
            // and "对方" otherwise. Only the named user has the camera forced off and the own slot
            // turned back to the avatar.
            val content = if (customBean.userId == UserManager.getInstance().getUserId()) {
                val text = customBean.content.replace("%s", "你")
                VideoManager.instance.enableCamera(false)
                showRemoteVideo(false)
                text
            } else {
                customBean.content.replace("%s", "对方")
            }
            binding.tvWarningContent.text = content
        }
    }

    /**开始音视频通话后的设置*/
    fun setupConnectedUi() {
        // Once connected, FLAG_SECURE blocks screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding.marqueeView.stopFlipping()
        binding.marqueeView.visibility = View.GONE
        binding.ivTopClose.visibility = View.GONE
        binding.ivReport.visibility = View.VISIBLE
        binding.cmCallTime.visibility = View.VISIBLE
        // The base comes from VideoManager, so a rebuilt screen continues the running time instead
        // of counting from zero.
        binding.cmCallTime.base = VideoManager.instance.getCallBaseTime()
        binding.cmCallTime.start()
        // Male users switch from the calling/called groups to the connect group and have the
        // camera button synced. Female users hide the calling, called and beauty controls and the
        // hint.
        if (UserManager.getInstance().isMale()) {
            binding.clMaleConnect.visibility = View.VISIBLE
            binding.clMaleCalled.visibility = View.GONE
            binding.clMaleCalling.visibility = View.GONE
            updateVideoFlags(binding.ctvMaleConnectCamera)
        } else {
            binding.clFemaleConnect.visibility = View.VISIBLE
            binding.clFemaleCalled.visibility = View.GONE
            binding.llFemaleCallingBeauty.visibility = View.GONE
            binding.ctvFemaleCallingBeauty.visibility = View.GONE
            binding.tvCallHint.visibility = View.GONE
        }
    }

    private fun bindCallInfo() {
        // Does nothing until the room response exists; the CREATE_ROOM_DATA observer calls it
        // again once the room is created.
        val response = VideoManager.instance.roomResponse
        if (response == null) {
            return
        }
        // While the peer is paying, the USER_IS_PAY observer owns the nickname text, so it is not
        // overwritten here.
        if (VideoManager.instance.isTargetPaying().not()) {
            binding.tvNickname.text = VideoManager.instance.roomResponse?.targetNickname
        }
        binding.tvCallContent.text = response.callContent
        binding.tvExperiencePrice.setPriceText(response.videoCardPrice)
        if (VideoManager.instance.isShowExperiencePrice().not()) {
            binding.tvExperiencePrice.visibility = View.GONE
        }
        // The marquee runs only with a non-empty tip list and when the call type is not 2.
        if (response.tipList.isNullOrEmpty().not() && VideoManager.instance.callBean?.type != 2) {
            binding.marqueeView.startWithList(response.tipList)
        }
    }

    private fun swapPlayersToLocalBig() {
        // Before connection with the remote slot big, the local preview goes into the small view
        // and the peer's face fills the big background. The small player's visibility is then
        // reset from the camera state.
        binding.tvSmallPlayer.visibility = View.VISIBLE
        VideoManager.instance.setScreenSharing(binding.tvSmallPlayer)
        binding.tvBigPlayer.visibility = View.GONE
        ImageLoader.loadImage(binding.ivBg, VideoManager.instance.callBean?.faceUrl)
        if (VideoManager.instance.isFrontCamera) {
            // 打开视频，显示视频
            binding.tvSmallPlayer.visibility = View.VISIBLE
        } else {
            // 关闭视频，显示图像
            binding.tvSmallPlayer.visibility = View.GONE
            ImageLoader.loadImage(binding.ivSmallAvatar, UserManager.getInstance().getUserInfo()?.avatar)
        }
    }

    /**显示单视频页面*/
    fun showSingleVideoLayout() {
        // Before connection with the local picture big, the preview goes into the big view and the
        // small slot shows the peer's face.
        binding.tvSmallPlayer.visibility = View.GONE
        ImageLoader.loadImage(binding.ivSmallAvatar, VideoManager.instance.callBean?.faceUrl)
        VideoManager.instance.setScreenSharing(binding.tvBigPlayer)
        if (VideoManager.instance.isFrontCamera) {
            // 打开视频，显示视频
            binding.tvBigPlayer.visibility = View.VISIBLE
        } else {
            // 关闭视频，显示图像
            binding.tvBigPlayer.visibility = View.GONE
            ImageLoader.loadImage(binding.ivBg, UserManager.getInstance().getUserInfo()?.avatar)
        }
    }

    /**打开悬浮窗口*/
    private fun openFloatingWindow() {
        // The skip flag is used once: this request is dropped and the flag cleared, so the next
        // request opens the window.
        if (VideoManager.instance.isSkipFloatingWindow()) {
            // 本次不开启悬浮窗，重置标记
            VideoManager.instance.setSkipFloatingWindow(false)
        } else {
            try {
                // The user is marked as in a call before the service starts, since the activity
                // finishes right after.
                UserManager.getInstance().setInVideoCall(true)
                // Below API 28 the window always opens. From 28 on it is skipped when the cutout
                // mode is NEVER, which is a constant that exists only from API 28. Both branches
                // build the same intent.
                if (Build.VERSION.SDK_INT < 28) {
                    VideoManager.instance.setFloatingWindowShowing(true)
                    val intent = Intent(this, FloatingVideoWindowService::class.java)
                    // Connected with the remote big gives 2, connected with the local picture big
                    // gives 1, and not connected gives 3.
                    val streamStatus = if (VideoManager.instance.isConnected()) {
                        if (VideoManager.instance.isRemoteBig()) {
                            2
                        } else {
                            1
                        }
                    } else {
                        3
                    }
                    // True only when the local picture holds the big slot and the camera is off.
                    // The avatar is the peer's face when the remote is big, otherwise the own one.
                    val isCloseCamera = VideoManager.instance.isRemoteBig().not() && VideoManager.instance.isFrontCamera.not()
                    val showAvatar = if (VideoManager.instance.isRemoteBig()) {
                        VideoManager.instance.callBean?.faceUrl
                    } else {
                        UserManager.getInstance().getUserInfo()?.avatar
                    }
                    intent.putExtra("EXTRA_STREAM_STATUS", streamStatus)
                    intent.putExtra("EXTRA_SHOW_AVATAR", showAvatar)
                    intent.putExtra("EXTRA_IS_CLOSE_CAMERA", isCloseCamera)
                    // The service takes over the display and the activity finishes; initView stops
                    // the service when the screen opens again.
                    ContextCompat.startForegroundService(this, intent)
                    finish()
                } else {
                    // 刘海屏模式为 NEVER 时不开启悬浮窗
                    if (window.attributes.layoutInDisplayCutoutMode
                        == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                        return
                    }
                    // 28 以上开启悬浮窗
                    VideoManager.instance.setFloatingWindowShowing(true)
                    val intent = Intent(this, FloatingVideoWindowService::class.java)
                    val streamStatus = if (VideoManager.instance.isConnected()) {
                        if (VideoManager.instance.isRemoteBig()) {
                            2
                        } else {
                            1
                        }
                    } else {
                        3
                    }

                    val isCloseCamera = VideoManager.instance.isRemoteBig().not() && VideoManager.instance.isFrontCamera.not()
                    val showAvatar = if (VideoManager.instance.isRemoteBig()) {
                        VideoManager.instance.callBean?.faceUrl
                    } else {
                        UserManager.getInstance().getUserInfo()?.avatar
                    }
                    intent.putExtra("EXTRA_STREAM_STATUS", streamStatus)
                    intent.putExtra("EXTRA_SHOW_AVATAR", showAvatar)
                    intent.putExtra("EXTRA_IS_CLOSE_CAMERA", isCloseCamera)
                    ContextCompat.startForegroundService(this, intent)
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**显示更多弹窗*/
    private fun showMoreMenu() {
        // Declared before the click lambdas so they can dismiss the popup that is built after
        // them.
        var mAbovePop: EasyPopup? = null
        val view = LayoutInflater.from(this).inflate(R.layout.pop_window_room_menu, null)

        val tvReport = view.findViewById<TextView>(R.id.tv_report)
        val tvSwitchCamera = view.findViewById<TextView>(R.id.tv_switch_camera)
        val line2 = view.findViewById<View>(R.id.line2)
        // The report item is shown only while connected. The divider is hidden for non-male users,
        // who get no switch-camera item, or whenever the report item is hidden.
        tvReport.visibility = if (VideoManager.instance.isConnected()) View.VISIBLE else View.GONE
        if (UserManager.getInstance().isMale().not()) {
            tvSwitchCamera.visibility = View.GONE
            line2.visibility = View.GONE
        } else if (tvReport.visibility != View.VISIBLE) {
            line2.visibility = View.GONE
        }
        tvReport.singleClick {
            BaseDialog.show(
                this@VideoChatActivity,
                getString(R.string.one_key_report_title),
                getString(R.string.video_call_report),
                onConfirm = { VideoManager.instance.reportVideo() }
            )
            mAbovePop?.dismiss()
        }
        tvSwitchCamera.singleClick {
            toggleLoudspeaker()
            mAbovePop?.dismiss()
        }
        // Focusable and dismissed on outside touch, anchored to the report icon.
        mAbovePop = EasyPopup.create().setContentView(view).setFocusAndOutsideEnable(true).apply()
        mAbovePop?.showAtAnchorView(binding.ivReport, 2, 4)
    }

    /**
     * Ends the call in the manager before finishing. It is used by hang-up, cancel/timeout,
     * exit-room and call-timeout events.
     */
    fun finishCall() {
        VideoManager.instance.exitCall()
        finish()
    }

    /** 切换扬声器*/
    private fun toggleLoudspeaker() {
        // Reads the current speaker state from the manager, flips it and persists the new value.
        if (!VideoManager.instance.isSpeakerphoneOn()) {
            VideoManager.instance.setSpeakerphoneOn(true)
            VideoManager.instance.saveSpeakerphoneOn(true)
        } else {
            VideoManager.instance.setSpeakerphoneOn(false)
            VideoManager.instance.saveSpeakerphoneOn(false)
        }
    }

    /**
     * Throwables are printed and swallowed, so a failed animation does not disturb the call.
     */
    private fun showGift(imgUrl: String?, grade: Int?) {
        try {
            if (giftPresenter == null) {
                giftPresenter = GiftManager.getInstance()
            }
            // The returned view is stored so that later gifts reuse it and onDestroy can release
            // it.
            giftView = giftPresenter?.attachGiftView(this, giftView, this)
            giftPresenter?.playGift(giftView, imgUrl, grade)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**声音开关按钮状态*/
    private fun setRemoteAudioEnabled(disable: Boolean) {
        // disable true mutes the remote audio and unchecks both genders' speaker buttons. initView
        // calls it with false, so every new screen starts with the remote audio on.
        if (disable) {
            binding.ctvFemaleConnectSpeaker.text = getString(R.string.speaker_closed)
            binding.ctvFemaleConnectSpeaker.isChecked = false
            binding.ctvMaleConnectSpeaker.text = getString(R.string.speaker_closed)
            binding.ctvMaleConnectSpeaker.isChecked = false
            VideoManager.instance.muteRemoteAudio(true)
        } else {
            binding.ctvFemaleConnectSpeaker.text = getString(R.string.speaker_opened)
            binding.ctvFemaleConnectSpeaker.isChecked = true
            binding.ctvMaleConnectSpeaker.text = getString(R.string.speaker_opened)
            binding.ctvMaleConnectSpeaker.isChecked = true
            VideoManager.instance.muteRemoteAudio(false)
        }
    }

    /**根据通话类型初始化界面*/
    private fun initCallLayout(playRing: Boolean) {
        // Lays out the buttons for the call type: type 1 (the side for which initData creates the
        // room) gets the calling group, type 2 the answer/refuse group, and type 3 the connect
        // group. A null or other type shows nothing.
        when (VideoManager.instance.callBean?.type) {
            1 -> {
                // The ring plays only for a fresh call; initView passes false when a call is
                // already in progress.
                if (playRing) {
                    MediaPlayerHelper.getInstance().play(R.raw.call_ring)
                }
                if (UserManager.getInstance().isMale()) {
                    binding.clMaleCalling.visibility = View.VISIBLE
                    updateVideoFlags(binding.ctvMaleCallingCamera)
                } else {
                    binding.tvCallHint.visibility = View.VISIBLE
                    binding.tvCallHint.text = getString(R.string.waiting_for_answer)
                    binding.ctvFemaleCallingBeauty.visibility = View.VISIBLE
                    binding.llFemaleCallingBeauty.visibility = View.VISIBLE
                    binding.marqueeView.visibility = View.GONE
                }
            }
            2 -> {
                // The own avatar goes into the small slot while the answer/refuse buttons wait.
                ImageLoader.loadImage(binding.ivSmallAvatar, UserManager.getInstance().getUserInfo()?.avatar)
                binding.tvCallHint.visibility = View.VISIBLE
                binding.marqueeView.visibility = View.GONE
                binding.ivTopClose.visibility = View.GONE
                if (UserManager.getInstance().isMale()) {
                    binding.clMaleCalled.visibility = View.VISIBLE
                    updateVideoFlags(binding.ctvMaleCalledCamera)
                } else {
                    binding.clFemaleCalled.visibility = View.VISIBLE
                }
            }
            3 -> {
                // Type 3 opens straight on the connect controls with the marquee hidden.
                connecting = true
                binding.marqueeView.visibility = View.GONE
                if (UserManager.getInstance().isMale()) {
                    binding.clMaleConnect.visibility = View.VISIBLE
                    updateVideoFlags(binding.ctvMaleConnectCamera)
                } else {
                    binding.clFemaleConnect.visibility = View.VISIBLE
                }
            }
        }
    }


    /**初始化*/
    override fun initView() {
        // If verification fails, a toast shows and the activity finishes one second later,
        // returning before any call state is touched.
        val packageName = packageName
        if (PackageVerifier.verify(packageName).not()) {
            // 权限不足
            AppToast.show("权限不足")
            MainScope().launch {
                delay(1000)
                finish()
            }
            return
        }
        // Each creation resets both audio toggles: remote audio on and mic on.
        setRemoteAudioEnabled(false)
        setAudioEnabled(false)
        // Stops any floating window service, since this screen takes over the display.
        stopFloatingWindow()

        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // The call bean comes from the "INFO_KEY" extra through the deprecated untyped
        // getParcelableExtra.
        @Suppress("DEPRECATION")
        VideoManager.instance.callBean = intent.getParcelableExtra<AudioVideoCallBean>("INFO_KEY")

        // Without a bean or with an empty userId, the activity finishes before any call state is
        // written.
        if (VideoManager.instance.callBean == null || VideoManager.instance.callBean?.userId.isNullOrEmpty()) {
            finish()
            return
        }

        VideoManager.instance.setInViolation(false)
        UserManager.getInstance().setInVideoCall(true)
        UserManager.getInstance().setCallTargetId(VideoManager.instance.callBean?.userId)
        // The starting camera state is the stored preference (default true). A non-null, non-zero
        // fastMatchLogId replaces it with the bean's isCamera, and non-male users end with the
        // camera open; the last write wins.
        VideoManager.instance.setCameraOpen(SpUtil.getBoolean("VIDEO_CAMERA_CLOSE", true))

        if (VideoManager.instance.callBean?.fastMatchLogId != null) {
            if (VideoManager.instance.callBean?.fastMatchLogId != 0) {
                VideoManager.instance.setCameraOpen(VideoManager.instance.callBean?.isCamera == true)
            }
        }
        if (UserManager.getInstance().isMale().not()) {
            VideoManager.instance.setCameraOpen(true)
        }
        // When the manager already reports a call, the pending notices it holds are replayed and
        // the layout is rebuilt from its state without ringing.
        if (VideoManager.instance.isInCall()){
            if (VideoManager.instance.hasChargeNotice()) {
                showChargeNotice(VideoManager.instance.getChargeNotice())
            }
            if (VideoManager.instance.hasViolationTip()) {
                val last = VideoManager.instance.getViolationTip()
                if (last != null) {
                    BaseDialog.show(
                        this@VideoChatActivity,
                        "温馨提示",
                        last,
                        confirmText = "我知道了",
                        cancelable = false
                    )
                }
                // The tip is cleared after being shown, so it appears only once.
                VideoManager.instance.setHasViolationTip(false)
                VideoManager.instance.setViolationTip("")
            }
            if (VideoManager.instance.hasWarning()) {
                val msg = VideoManager.instance.getWarningMessage()
                if (msg != null) {
                    showWarningMessage(msg)
                }
            }
            // A connected call restores the running UI. An unconnected one restores the waiting
            // layout first, because bindCallInfo and updatePlayerLayout depend on the views it
            // sets.
            if (VideoManager.instance.isConnected()) { // 通话连接
                bindCallInfo()
                setupConnectedUi()
                refreshPlayerLayout()
            } else {// 通话未接通
                initCallLayout(false)
                bindCallInfo()
                updatePlayerLayout()
            }
        } else {
            // A fresh call shows the peer's face as background and plays the ring.
            ImageLoader.loadImage(binding.ivBg, VideoManager.instance.callBean?.faceUrl)
            initCallLayout(true)
        }
        binding.ivLeftAvatar.loadUrl(VideoManager.instance.callBean?.faceUrl)
        VideoManager.instance.initFaceUnity(binding.faceUnityView)

        // Every button goes to onClick, which tells them apart by view identity.
        binding.ivFloatWindow.setOnClickListener(this)
        binding.ivReport.setOnClickListener(this)
        binding.ivSpeaker.setOnClickListener(this)
        binding.ivTopClose.setOnClickListener(this)
        binding.layoutCharge.tvRecharge.setOnClickListener(this)
        binding.tvRecharge.setOnClickListener(this)
        binding.ctvFemaleCallingBeauty.setOnClickListener(this)
        binding.ctvFemaleConnectBeauty.setOnClickListener(this)
        binding.ctvFemaleCalledRefuse.setOnClickListener(this)
        binding.ctvFemaleCalledAnswer.setOnClickListener(this)
        binding.ctvFemaleConnectGift.setOnClickListener(this)
        binding.ctvFemaleConnectHangUp.setOnClickListener(this)
        binding.ctvFemaleCallingHangUp.setOnClickListener(this)
        binding.ctvFemaleConnectSpeaker.setOnClickListener(this)
        binding.ctvFemaleMic.setOnClickListener(this)
        binding.ctvMaleCalledAnswer.setOnClickListener(this)
        binding.ctvMaleCalledRefuse.setOnClickListener(this)
        binding.ctvMaleCalledCamera.setOnClickListener(this)
        binding.ctvMaleCallingCamera.setOnClickListener(this)
        binding.ctvMaleConnectCamera.setOnClickListener(this)
        binding.ctvMaleConnectGift.setOnClickListener(this)
        binding.ctvMaleConnectBeauty.setOnClickListener(this)
        binding.ctvMaleCallingBeauty.setOnClickListener(this)
        binding.faceUnityLayout.setOnClickListener(this)
        binding.ctvMaleCallingHangUp.setOnClickListener(this)
        binding.ctvMaleConnectHangUp.setOnClickListener(this)
        binding.ctvMaleConnectSpeaker.setOnClickListener(this)
        binding.ctvMaleMic.setOnClickListener(this)

        // Registers the tip list item type before any VIDEO_TIPS_MSG event assigns models.
        setupTipList()
    }

    /**未恢复通话时发起或接收通话*/
    override fun initData() {
        // Starts a call only when none is in progress and initView has not already called finish.
        // Type 1 creates the room and every other type joins it, both with the argument "2".
        if (!VideoManager.instance.isInCall() && !isFinishing) {
            if (VideoManager.instance.callBean?.type == 1) {
                VideoManager.instance.createRoom("2")
            } else {
                VideoManager.instance.joinCall("2")
            }
        }
    }

    private fun stopFloatingWindow() {
        // Stopping the service is harmless when it is not running.
        stopService(Intent(this, FloatingVideoWindowService::class.java))
    }

    /**
     * Null or empty content keeps the previous text. The panel is shown, recharge requested, and
     * the pending notice cleared so it is not replayed on rebuild.
     */
    fun showChargeNotice(content: String?) {
        if (content.isNullOrEmpty().not()) {
            binding.layoutCharge.tvChargeContent.text = content
        }
        binding.layoutCharge.clNotification.visibility = View.VISIBLE

        VideoManager.instance.requestRecharge()
        VideoManager.instance.setHasChargeNotice(false)
        VideoManager.instance.setChargeNotice("")
    }

    /**初始化监听*/
    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        LiveEventBus.get<ImMessageInfo>("VIDEO_TIPS_MSG").observe(this) { msg ->
            // 显示 TIPS 消息（先取消之前的计时）
            tipListJob?.cancel()
            // 以接收顺序显示（最新在第一）
            tipMessages.add(0, msg)
            // rvTipList is shown again on each tip, even after the previous timeout hid it.
            binding.rvTipList.models = tipMessages
            binding.rvTipList.visibility = View.VISIBLE
            // The timer restarts, so the list hides 15 seconds after the latest tip.
            startTipListTimeout()
        }

        VideoManager.instance.setOnCallAnswerListener {
            // MainScope runs on the main dispatcher, so checkCanAnswer touches views on the UI
            // thread.
            MainScope().launch { checkCanAnswer(it) }
        }
        VideoManager.instance.setOnCallEndListener {
            // The call-end listener finishes after one second without calling finishCall.
            MainScope().launch {
                delay(1000)
                finish()
            }
        }

        // 显示体验券还是视频券
        LiveEventBus.get<Boolean>("VIDEO_CARD_VISIBLE").observe(this) { show ->
            binding.tvExperiencePrice.visibility = if (show) View.VISIBLE else View.GONE
        }
        // 显示最上方礼物消息
        LiveEventBus.get<Boolean>("TOP_GIF_UPDATE").observe(this) {
            // Refreshes the top gift list while the pending list has entries, otherwise hides it.
            if (VideoManager.instance.pendingMessages.isNotEmpty()) {
                giftAdapter.notifyDataSetChanged()
            } else {
                binding.rvTopGift.visibility = View.GONE
            }
        }
        // A successful payment hides the charge panel; a failed one shows it.
        LiveEventBus.get<Boolean>("DIALOG_PAY_RESULT")
            .observe(this) { binding.layoutCharge.clNotification.visibility = if (it) View.GONE else View.VISIBLE }

        LiveEventBus.get<Boolean>("APP_BACKGROUND").observe(this) { isBackground ->
            LogUtil.log(LogTag.room, "APP_BACKGROUND:$isBackground")
            // Going to the background opens the floating window only when overlay permission is
            // already granted; no permission prompt is shown.
            if (isBackground && Settings.canDrawOverlays(this)) {
                openFloatingWindow() // 播放视频悬浮窗在 App 切后台时显示
            }
        }
        LiveEventBus.get<Boolean>("VGA_TO_OTHER_PAGE_EVENT").observe(this) { _ ->
            if (Settings.canDrawOverlays(this)) {
                openFloatingWindow() // 跳转其他页面时显示悬浮窗
            }
        }

        // The notice text from this event is passed to showChargeNotice, which also requests
        // recharge.
        LiveEventBus.get<String>("IM_AUDIO_VIDEO_CALL_FEW_MINUTE")
            .observe(this) { tips -> showChargeNotice(tips) }

        // 违规消息提醒
        LiveEventBus.get<String>("VIDEO_VIOLATIONS_WARN").observe(this) {
            BaseDialog.show(
                this@VideoChatActivity,
                "温馨提示",
                it,
                confirmText = "我知道了",
                cancelable = false
            )
        }
        // 警告消息监听
        LiveEventBus.get<ImMessageInfo>("VIDEO_WARNING_NEW").observe(this) { msg ->
            showWarningMessage(msg)
        }
        // 通话取消/超时
        LiveEventBus.get<String>("IM_CALL_CANCEL_OR_TIMEOUT").observe(this) { roomId ->
            if (!handedUp) {
                // The event room id is matched against both the room response and the call bean,
                // since either may be the one known at this point.
                if (roomId == VideoManager.instance.roomResponse?.roomId || roomId == VideoManager.instance.callBean?.roomId) {
                    LogUtil.log(LogTag.room, "IM_CALL_CANCEL_OR_TIMEOUT")
                    finishCall()
                }
            }
        }

        // 对方是否正在充值
        LiveEventBus.get<Map<String?, Boolean?>>("USER_IS_PAY").observeSticky(this) { userPay ->
            val isPay = userPay[VideoManager.instance.callBean?.userId] ?: false
            // observeSticky delivers the last value on registration. A missing entry for the peer
            // counts as false and restores the nickname.
            if (isPay) {
                VideoManager.instance.setTargetPaying(true)
                binding.tvNickname.text = "对方正在充值中..."
            } else {
                VideoManager.instance.setTargetPaying(false)
                binding.tvNickname.text = VideoManager.instance.roomResponse?.targetNickname
            }
        }

        // 大型礼物动画
        LiveEventBus.get<ImMessageInfo>("IM_RECEIVE_BIG_GIFT").observe(this) { msg ->
            val id = msg.userId
            // Only big gifts from the call peer while connected are shown; others are ignored.
            if (id == VideoManager.instance.callBean?.userId && VideoManager.instance.isConnected()) {
                try {
                    synchronized(tipLock) {
                        msg.msgTime = System.currentTimeMillis()
                        if (firstGift) {
                            firstGift = false
                            binding.rvTopGift.layoutManager = LinearLayoutManager(this@VideoChatActivity)
                            binding.rvTopGift.adapter = giftAdapter
                            VideoManager.instance.pendingMessages.clear()
                            VideoManager.instance.pendingMessages.add(msg)
                            // Any pending gift-handler message is removed and one is scheduled
                            // again after 1000 ms.
                            VideoManager.instance.getGiftHandler().removeMessages(VideoManager.instance.getGiftMsgWhat())
                            VideoManager.instance.getGiftHandler().sendEmptyMessageDelayed(VideoManager.instance.getGiftMsgWhat(), 1000)
                        } else {
                            if (VideoManager.instance.pendingMessages.isNotEmpty()) {
                                // The list is kept at two entries once it has two. Example: [a, b]
                                // plus c gives [b, c], while a single [a] plus b gives [a, b].
                                if (VideoManager.instance.pendingMessages.size >= 2) {
                                    VideoManager.instance.pendingMessages.removeAt(0)
                                    VideoManager.instance.pendingMessages.add(msg)
                                } else {
                                    VideoManager.instance.pendingMessages.add(msg)
                                }
                            } else {
                                VideoManager.instance.pendingMessages.add(msg)
                            }
                        }
                        binding.rvTopGift.visibility = View.VISIBLE
                        // The list is shown and refreshed for every accepted gift, and the
                        // animation plays when the gift carries a custom bean.
                        giftAdapter.notifyDataSetChanged()
                        val customBean = msg.customBean
                        customBean?.let {
                            showGift(customBean.svga, customBean.svgaLevel)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // 创建房间
        LiveEventBus.get<ApiResponse<Any>>("CREATE_ROOM_DATA").observe(this) { response ->
            if (response.isSuccess()) {
                // On success the local preview goes to the small view only when the camera is on,
                // then the call info is bound.
                if (VideoManager.instance.isFrontCamera) {
                    // 摄像头开启时将画面推送到小窗口
                    VideoManager.instance.setScreenSharing(binding.tvSmallPlayer)
                }
                bindCallInfo()
            } else {
                // Code 1995 shows the charge notice with the server message; any other failure
                // closes the screen.
                if (response.code == 1995) {
                    // 余额不足，充值后可以与TA通话哦～
                    showChargeNotice(response.msg)
                } else {
                    finish()
                }
            }
        }
        // 退出房间
        LiveEventBus.get<Boolean>("EXIT_ROOM_DATA").observe(this) { hungUp ->
            if (hungUp && !handedUp) {
                // The toast shows only for a remote hang-up that this side did not start;
                // finishCall runs either way.
                AppToast.show(getString(R.string.other_party_has_hung_up))
            }
            finishCall()
        }

        LiveEventBus.get<Boolean>("PUSH_STREAM_DATA")
            .observe(this) {
                // After the local stream is pushed, the small view shows the preview when the
                // camera is on, otherwise the own avatar.
                if (!VideoManager.instance.isFrontCamera) {
                    // 摄像头关闭，显示头像
                    binding.tvSmallPlayer.visibility = View.GONE
                    ImageLoader.loadImage(binding.ivSmallAvatar, UserManager.getInstance().getUserInfo()?.avatar)
                } else {
                    // 显示推流界面
                    binding.tvSmallPlayer.visibility = View.VISIBLE
                }
            }

        LiveEventBus.get<String>("ADD_STREAM_DATA")
            .observe(this) {
                // The remote stream arriving switches to the connected UI. If the beauty panel is
                // open, the connect buttons that setupConnectedUi just showed are hidden again.
                setupConnectedUi()
                // 美颜面板显示时隐藏操作按钮
                if (binding.faceUnityLayout.visibility == View.VISIBLE) {
                    updateCallLayout(true)
                }
                refreshPlayerLayout()
            }

        LiveEventBus.get<Any>("CALL_TIMEOUT_DATA").observe(this) {
            // Any CALL_TIMEOUT_DATA event ends the call without checking its payload.
            finishCall()
        }

        // 小窗视频窗口点击事件
        binding.dragSmallVideoLayout.setCallback(object : DragSmallVideoLayout.Callback {
            override fun onSmallVideoClick() {
                // Swapping is blocked while a violation penalty is active.
                if (VideoManager.instance.isInViolation()) {
                    AppToast.show("违规惩罚中，暂不允许切换...")
                    return
                }
                // Holds the new value of isRemoteBig. Example: connected with the remote big runs
                // swapPreviewToSmall and stores false; the other case runs swapPreviewToBig and
                // stores true.
                var remoteBig = false
                if (VideoManager.instance.isConnected()) {
                    if (VideoManager.instance.isRemoteBig()) {
                        // 显示对方为大窗口，切换布局
                        swapPreviewToSmall()
                    } else {
                        // 显示自己为大窗口，切换布局
                        swapPreviewToBig()
                        remoteBig = true
                    }
                    VideoManager.instance.setRemoteBig(remoteBig)
                } else {
                    if (VideoManager.instance.isRemoteBig()) {
                        // 显示对方为大窗口，切换布局
                        showSingleVideoLayout()
                    } else {
                        // 显示自己为大窗口，切换布局
                        swapPlayersToLocalBig()
                        remoteBig = true
                    }
                    VideoManager.instance.setRemoteBig(remoteBig)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // A fast repeat click is dropped entirely, whichever button it hits.
        if (ClickUtil.isFastClick()) {
            return
        }
        if (v == binding.ctvFemaleMic) {
            // The checked state before the click is passed, so an open (checked) mic gets muted.
            setAudioEnabled(binding.ctvFemaleMic.isChecked)
        } else if (v == binding.ctvMaleMic) {
            setAudioEnabled(binding.ctvMaleMic.isChecked)
        } else if (v == binding.ctvFemaleConnectSpeaker) {
            // As with the mic, a checked speaker button mutes the remote audio.
            setRemoteAudioEnabled(binding.ctvFemaleConnectSpeaker.isChecked)
        } else if (v == binding.ctvMaleConnectSpeaker) {
            setRemoteAudioEnabled(binding.ctvMaleConnectSpeaker.isChecked)
        } else if (v == binding.ctvFemaleConnectHangUp || v == binding.ctvMaleCallingHangUp || v == binding.ctvMaleConnectHangUp || v == binding.ctvFemaleCallingHangUp) { // 挂断
            // While connected, hanging up needs confirmation, and it runs from the dialog's
            // onCancel callback. Before connection it happens at once.
            if (VideoManager.instance.isConnected()) {
                BaseDialog.show(
                    this@VideoChatActivity,
                    "",
                    getString(R.string.view_access_request_tips, VideoManager.instance.callBean?.nickname),
                    getString(R.string.hand_up),
                    getString(R.string.continue_audio_call),
                    backAble = true,
                    onCancel = { handUpVideoCall() }
                )
            } else {
                handUpVideoCall()
            }
        } else if (v == binding.faceUnityLayout) { // 关闭美颜面板
            // Closing the beauty panel brings the call buttons back.
            binding.faceUnityLayout.visibility = View.GONE
            updateCallLayout(false)
        } else if (v == binding.ivFloatWindow) { // 悬浮窗
            // The floating window is blocked during a violation penalty; otherwise permission is
            // checked with the prompt enabled.
            if (VideoManager.instance.isInViolation()) {
                AppToast.show("违规惩罚中，暂不允许切换...")
            } else {
                requestOverlayPermission(true)
            }
        } else if (v == binding.ivReport) { // 举报
            BaseDialog.show(
                this@VideoChatActivity,
                getString(R.string.one_key_report_title),
                getString(R.string.video_call_report),
                onConfirm = { VideoManager.instance.reportVideo() }
            )
        } else if (v == binding.ivSpeaker) {
            toggleLoudspeaker()
        } else if (v == binding.ivTopClose) { // 挂断
            if (VideoManager.instance.isConnected()) {
                BaseDialog.show(
                    this@VideoChatActivity,
                    "",
                    getString(R.string.view_access_request_tips, VideoManager.instance.callBean?.nickname),
                    getString(R.string.hand_up),
                    getString(R.string.continue_audio_call),
                    backAble = true,
                    onCancel = { handUpVideoCall() }
                )
            } else {
                handUpVideoCall()
            }
        } else if (v == binding.ctvFemaleCalledAnswer || v == binding.ctvMaleCalledAnswer) { // 接听
            // An empty room id is sent when no room response exists yet.
            checkCanAnswer(VideoManager.instance.roomResponse?.roomId.orEmpty())
        } else if (v == binding.ctvFemaleCalledRefuse || v == binding.ctvMaleCalledRefuse) { // 拒绝接听
            // handedUp is set before refusing so that later exit events neither toast nor run
            // finishCall again. This path calls finish directly.
            AppToast.show(getString(R.string.other_side_is_hanging_up_and_ready))
            handedUp = true
            LogUtil.log(LogTag.room, "zego refuseAnswer")
            VideoManager.instance.refuseCall()
            VideoManager.instance.updateCallStatus(2)
            finish()
        } else if (v == binding.ctvFemaleConnectGift || v == binding.ctvMaleConnectGift) { // 送礼
            // The dialog is opened only when the call bean has a userId; its callback keeps
            // buyDialogShown current.
            if (!buyDialogShown) {
                VideoManager.instance.callBean?.userId?.let { targetUserId ->
                    if (giftPresenter == null) {
                        giftPresenter = GiftManager.getInstance()
                    }
                    giftPresenter?.showGiftDialog(
                        this,
                        lifecycleScope,
                        targetUserId,
                        BuyDiamondDialogFrontPage.VIDEO_CHAT_GO.frontPage,
                        BuyDiamondDialogType.GIFT.type,
                        this
                    ) { shown, _ ->
                        buyDialogShown = shown
                    }
                }
            }
        } else if (v == binding.ctvFemaleCallingBeauty || v == binding.ctvFemaleConnectBeauty || v == binding.ctvMaleConnectBeauty || v == binding.ctvMaleCallingBeauty) { // 美颜
            // Hides the call buttons and then toggles the beauty panel.
            updateCallLayout(true)
            binding.faceUnityLayout.visibility = if (binding.faceUnityLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        } else if (v == binding.tvRecharge || v == binding.layoutCharge.tvRecharge) { // 充值
            VideoManager.instance.requestRecharge()
        } else if (v == binding.ctvMaleCalledCamera || v == binding.ctvMaleCallingCamera || v == binding.ctvMaleConnectCamera) { // 打开/关闭摄像头
            // Camera clicks are ignored during a violation penalty.
            if (VideoManager.instance.isInViolation()) {
                return
            }
            toggleCamera()
            // All three male camera buttons are synced, so whichever layout shows next matches the
            // new state.
            if (VideoManager.instance.isFrontCamera) {
                binding.ctvMaleCalledCamera.isChecked = true
                binding.ctvMaleCallingCamera.isChecked = true
                binding.ctvMaleConnectCamera.isChecked = true
                binding.ctvMaleCalledCamera.text = getString(R.string.turn_off_the_video)
                binding.ctvMaleCallingCamera.text = getString(R.string.turn_off_the_video)
                binding.ctvMaleConnectCamera.text = getString(R.string.turn_off_the_video)
            } else {
                binding.ctvMaleCalledCamera.isChecked = false
                binding.ctvMaleCallingCamera.isChecked = false
                binding.ctvMaleConnectCamera.isChecked = false
                binding.ctvMaleCalledCamera.text = getString(R.string.turn_on_the_video)
                binding.ctvMaleCallingCamera.text = getString(R.string.turn_on_the_video)
                binding.ctvMaleConnectCamera.text = getString(R.string.turn_on_the_video)
            }
        }
    }

    override fun onDestroy() {
        // 销毁对话框
        BuyDiamondListDialog.dismissCurrent()
        tipListJob?.cancel()
        giftPresenter?.release(this, giftView)
        VideoManager.instance.saveBeautyEnabled(binding.faceUnityView.beautySwitch().isChecked)
        VideoManager.instance.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A visible activity means the floating window is not showing; paused gifts resume.
        VideoManager.instance.setFloatingWindowShowing(false)
        giftPresenter?.resumeGift()
    }

    override fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .init()
    }

    /**
     * The body is empty and super is not called, so the back key does nothing and the screen is
     * left only through its buttons or the floating window.
     */
    override fun onBackPressed() { // 禁用返回键
    }

    override fun createBinding(): ActivityVideoChatBinding {
        // Inflates the view binding that the rest of the activity reads through binding.
        return ActivityVideoChatBinding.inflate(layoutInflater)
    }

    private fun setupTipList() {
        // Vertical list with one item type; its models are assigned in the VIDEO_TIPS_MSG
        // observer.
        binding.rvTipList.linear(RecyclerView.VERTICAL).setup {
            addType<ImMessageInfo>(R.layout.item_video_tip)
        }
    }

    private fun startTipListTimeout() {
        // MainScope is not tied to the lifecycle, so the job is kept for cancellation on a new tip
        // or in onDestroy.
        tipListJob = MainScope().launch {
            delay(15000) // 15秒
            binding.rvTipList.visibility = View.GONE
        }
    }

    fun checkCanAnswer(roomId: String) {
        // On success the call bean becomes type 3, is marked answered with status 1, and the
        // connected UI is set up before startCall. Failure code 1995 shows the charge notice;
        // other failures change nothing.
        lifecycleScope.launchRequest({ callViewModel.checkAnswer(roomId) }, { result ->
            if (result.isSuccess()) {
                binding.ivTopClose.visibility = View.GONE
                binding.tvCallHint.visibility = View.GONE
                VideoManager.instance.callBean?.type = 3
                VideoManager.instance.setAnswered(true)
                VideoManager.instance.updateCallStatus(1)
                // 接通后设置通话界面 UI
                setupConnectedUi()
                VideoManager.instance.startCall()
            } else {
                if (result.code == 1995) {
                    showChargeNotice("余额不足，充值后可以与TA通话哦～")
                }
            }
        })
    }



}
