/*
 * Decides whether and how an incoming IM message is announced, clears notifications per push
 * vendor, routes to chat and call screens, and limits how often a hint animation runs. A message
 * passes through showNotification's chain of early returns, which builds the display text and
 * parses the optional cloud data. It ends in either a system notification in the background or an
 * in-app banner in the foreground. Banners are throttled per sender through pendingUserIds. The
 * hint counters kept in MMKV are read by shouldShowHint, raised by animateHint and forced over the
 * limit by resetHintCount.
 */
package app.user

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.heytap.msp.push.HeytapPushManager
import com.meizu.cloud.pushsdk.PushManager
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.manager.NewMessageUtil
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.CloudCustomBean
import com.garrovia.chat.common.net.entity.CustomBean
import com.garrovia.chat.common.net.entity.ImBean
import com.garrovia.chat.common.net.entity.OfflineMessageBean
import com.garrovia.chat.common.net.entity.OfflineMessageContainerBeanJava
import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.xiaomi.mipush.sdk.MiPushClient
import com.weltario.zuiai.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.CallState
import router.ArouterNavigator
import app.util.JsonHelper
import util.MessageAlertUtil
import app.util.MmkvUtil
import app.util.NetworkUtil
import app.util.PushChannelChecker

object ImManager {

    /**
     * Passed to the offline push manager when the app goes to the background; nothing in this
     * object changes it.
     */
    var badgeCount = 0
    /**
     * When true, showNotification returns before either the system notification or the banner
     * path.
     */
    var silenced = false         // 消息通知静音
    /**
     * Called back only after startVideoCall has passed every check and navigated.
     */
    val listeners = mutableSetOf<NotificationListener>()
    /**
     * Holds the IDs of senders whose banner was shown in the last five seconds; a second message
     * from the same sender in that time gets no banner.
     */
    var pendingUserIds: MutableList<String> = mutableListOf()

    fun enterBackground() {
        V2TIMManager.getOfflinePushManager().doBackground(badgeCount, null)
    }

    fun enterForeground() {
        V2TIMManager.getOfflinePushManager().doForeground(null)
    }

    /**
     * Cancels the single notification whose ID is count parsed as a Long and cut to Int, or 0 for
     * null or non-numeric text; "12" cancels ID 12, the same ID scheme showNotification uses for a
     * numeric user ID.
     */
    fun updateBadgeCount(count: String?) {
        try {
            NotificationManagerCompat.from(BaseApplication.getInstance())
                .cancel(count?.toLongOrNull()?.toInt() ?: 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels every notification this app has posted, not just a count.
     */
    fun clearUnreadCount() {
        NotificationManagerCompat.from(BaseApplication.getInstance()).cancelAll()
    }

    fun clearAllNotifications() {
        when {
            // Huawei and Vivo take no action, and a device matching no branch also does nothing.
            PushChannelChecker.isHuawei() || PushChannelChecker.isVivo() -> {}

            PushChannelChecker.isOppo() -> {
                HeytapPushManager.clearNotifications()
            }

            PushChannelChecker.isXiaomi() -> {
                MiPushClient.clearNotification(BaseApplication.getInstance())
            }

            PushChannelChecker.isMeizu() -> {
                PushManager.clearNotification(BaseApplication.getInstance())
            }
        }
    }

    fun showNotification(info: V2TIMMessage) {
        var router = ""
        // The user's own messages, and below that any message stamped before the login time, are
        // never announced.
        if (info.isSelf) return
        if (info.timestamp > BaseApplication.getInstance().getLoginTime()) {
            try {
                if (info.offlinePushInfo.isDisablePush) {
                    return
                }
                val offlinePushInfo = info.offlinePushInfo
                // A missing or malformed ext payload is swallowed here and leaves router as the
                // empty string.
                runCatching {
                    val ext = offlinePushInfo.ext
                    val entity: OfflineMessageBean? = JsonHelper.JsonParser.getGson()
                        .fromJson(String(ext, Charsets.UTF_8), OfflineMessageContainerBeanJava::class.java).entity
                    entity?.router?.let { router = it }
                }
                val content: String = when (info.elemType) {
                    V2TIMMessage.V2TIM_ELEM_TYPE_NONE -> BaseApplication.getInstance().getString(R.string.video)
                    V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> info.textElem.text
                    V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> BaseApplication.getInstance().getString(R.string.photo)
                    V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                        // For custom messages a non-blank push description wins over the element's
                        // own description.
                        info.offlinePushInfo.desc.takeIf { !it.isNullOrBlank() }
                            ?: info.customElem.description
                    }

                    V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> BaseApplication.getInstance()
                        .getString(R.string.voice_message_1)

                    else -> BaseApplication.getInstance().getString(R.string.land_2)
                }
                if (content.isEmpty()) {
                    return
                }

                // The custom payload is parsed whatever the element type; a parse that throws
                // leaves data null.
                val data = try {
                    JsonHelper.JsonParser.getGson()
                        .fromJson(info.customElem.data.toString(Charsets.UTF_8), CustomBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                // A custom message of type 1 plays the alert sound even if a later check drops the
                // message, including the silenced check.
                if (info.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && data != null && data.type == 1) {
                    MessageAlertUtil.playAlert(BaseApplication.getInstance())
                }

                // Continues only when the user ID is longer than four characters and the message
                // is text, image, sound or custom data of type 5 or 7. A sender "1001" is dropped,
                // and a custom message with null data is dropped as well.
                if (info.userID.length <= 4 || (info.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && info.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE && info.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_SOUND && data?.type != 5 && data?.type != 7)
                ) {
                    return
                }
                if (silenced) return
                if (VideoCallNotificationManager.hasOverlays() || CallState.isInCall()) {
                    return
                }
                // Each of the two flag pairs below suppresses the notification when the first flag
                // is on and the second is off.
                if (UserManager.getInstance()
                        .isNotifyEnabled && !UserManager.getInstance().isHeartEnabled
                ) {
                    return
                }
                if (UserManager.getInstance()
                        .isGreetEnabled && !UserManager.getInstance().isVoiceEnabled
                ) {
                    return
                }
                val top = ActivityStack.getInstance().getCurrentActivity()

                // Blank cloud data or a failed parse gives null; otherwise heartBeatStatus 1 and 2
                // are swapped and any other value is kept.
                val extension = if (info.cloudCustomData.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        JsonHelper.JsonParser.getGson()
                            .fromJson(info.cloudCustomData, CloudCustomBean::class.java)?.apply {
                                when (heartBeatStatus) {
                                    1 -> heartBeatStatus = 2
                                    2 -> heartBeatStatus = 1
                                    else -> {}
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                // In the background a system notification is posted with an ID taken from the
                // numeric user ID, or 0 when it does not parse; in the foreground the in-app
                // banner is used.
                if (BaseApplication.getInstance().isBackground()) {
                    // The title prefers receiverRemark from the cloud data over the sender's
                    // nickname, and the router comes from the push ext.
                    NotificationHelper.showNotification(
                        BaseApplication.getInstance(),
                        extension?.receiverRemark ?: info.nickName,
                        content,
                        info.userID.toString().toLongOrNull()?.toInt() ?: 0,
                        router
                    )
                } else {
                    // In the foreground nothing is shown when no activity is on top or when
                    // P2PMessageActivity is on top.
                    if (top != null && top.javaClass.simpleName != "P2PMessageActivity") {
                        if (pendingUserIds.contains(info.userID)) return
                        pendingUserIds.add(info.userID)
                        NewMessageUtil.showNewMessage(top, info, content, extension)
                        MessageAlertUtil.playAlert(BaseApplication.getInstance())
                        // Each banner starts its own main-thread coroutine that frees the sender's
                        // ID after 5000 ms, so a later message can show a banner again.
                        MainScope().launch {
                            delay(5000L) // 同一用户5秒内只显示一条通知
                            removePendingUser(info.userID)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun removePendingUser(userId: String) {
        if (pendingUserIds.contains(userId)) {
            pendingUserIds.remove(userId)
        }
    }

    fun navigateToSystemNotification(bean: ImBean) {
        ArouterNavigator.Router.navigate("/sys/notification", bean)
    }

    fun openSystemNotification(uid: String, avatar: String, nickname: String) {
        navigateToSystemNotification(
            ImBean(uid, avatar, nickname)
        )
    }

    fun navigateToP2P(bean: ImBean) {
        ArouterNavigator.Router.navigate("/im/p2p", bean)
    }

    fun openP2PChat(uid: String, avatar: String = "", nickname: String = "") {
        ActivityStack.getInstance().finishP2PMessageActivity()
        navigateToP2P(ImBean(uid, avatar, nickname))
    }

    /**
     * The checks run in a fixed order and the first one that fails shows its toast and stops;
     * listeners hear of the call only after navigation.
     */
    fun startVideoCall(beanVideo: AudioVideoCallBean) {
        if (CallState.isInCall()) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_video_call))
            return
        }
        if (UserManager.getInstance().isHeartEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_video_call))
            return
        }
        if (VideoCallNotificationManager.hasOverlays()) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_voice_call))
            return
        }
        if (UserManager.getInstance().isVoiceEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_voice_call))
            return
        }
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.no_available_1))
            return
        }
        ArouterNavigator.Router.navigate("/video/chat", beanVideo)
        listeners.forEach {
            it.onVideoCallStart()
        }
    }


    /**
     * Uses the same checks as startVideoCall with the voice checks first, so a user blocked on
     * both counts sees the voice-call toast; listeners are not called.
     */
    fun startAudioCall(beanVideo: AudioVideoCallBean) {
        if (VideoCallNotificationManager.hasOverlays()) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_voice_call))
            return
        }
        if (UserManager.getInstance().isVoiceEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_voice_call))
            return
        }
        if (CallState.isInCall()) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_video_call))
            return
        }
        if (UserManager.getInstance().isHeartEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.you_are_on_a_video_call))
            return
        }
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.no_available_1))
            return
        }
        ArouterNavigator.Router.navigate("/audio/chat", beanVideo)
    }

    /**
     * The window is 604800000 ms, seven days. Inside it the hint shows while fewer than three have
     * been counted. Once it has passed, the count and start time reset and true is returned. A
     * first call reads time 0, so it always resets. This method never raises the count.
     */
    fun shouldShowHint(): Boolean {
        val now = System.currentTimeMillis()
        val lastHintTime =
            MmkvUtil.getLong("HI_LAST_TIME_KEY", 0L)
        // 一周内最多显示 3 次
        return if (now - lastHintTime < 604800000L) {
            MmkvUtil.getInt("HI_SHOW_COUNT_KEY", 0) < 3
        } else {
            MmkvUtil.putInt("HI_SHOW_COUNT_KEY", 0)
            MmkvUtil.putLong("HI_LAST_TIME_KEY", System.currentTimeMillis())
            true
        }
    }

    /**
     * The count is raised before the animation starts, so each shown hint uses up one of the three
     * per window.
     */
    fun animateHint(v: View) {
        val hintCount = MmkvUtil.getInt("HI_SHOW_COUNT_KEY", 0)
        MmkvUtil.putInt("HI_SHOW_COUNT_KEY", hintCount + 1)
        shakeView(v)
    }

    /**
     * Moves the view down 20 px and back over one second and repeats forever; nothing in this
     * object stops it.
     */
    fun shakeView(v: View) {
        val animator = ObjectAnimator.ofFloat(v, "translationY", 0f, 20f, 0f)
        animator.duration = 1000
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
    }

    fun resetHintCount() {
        // Four is above the limit of three, so shouldShowHint returns false until seven days after
        // the last stored start time.
        MmkvUtil.putInt("HI_SHOW_COUNT_KEY", 4)
    }
}
