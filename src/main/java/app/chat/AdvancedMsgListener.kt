/*
 * Receives IM SDK message callbacks for the recent-contact screen and logs each one as JSON. For a
 * new message, a Main coroutine shows a notification while a separate IO coroutine parses the
 * message with ImMessageParser. The IO coroutine then routes the message, its custom payload or
 * its room id to LiveEventBus keys, chosen by the payload's type and subtype. Both coroutines run
 * on the view model's scope and are not ordered against each other. The modified, revoked and
 * read-receipt callbacks only log.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.user.GiftManager
import app.user.ImManager
import app.util.JsonHelper
import app.voice.ImMessageParser
import chat.logging.LogManager
import chat.logging.LogType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.weltario.zuiai.R
import kotlin.math.abs

/**
 * The view model is held only for its viewModelScope; no other state is kept, so successive
 * callbacks do not affect each other.
 */
class AdvancedMsgListener(private val viewModel: RecentContactViewModel) : V2TIMAdvancedMsgListener() {

    override fun onRecvNewMessage(msg: V2TIMMessage) {
        LogManager.logWithTag(LogType.chat, "onRecvNewMessage", "msg:" + JsonHelper.getInstance().toJson(msg))
        viewModel.viewModelScope.launch(
            Dispatchers.Main
        ) {
            // The notification is requested for every incoming message, whatever the parser later
            // returns or throws.
            ImManager.showNotification(msg)
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                val message = ImMessageParser.parse(msg)
                // A message the parser cannot turn into a result stops here, so only the
                // notification above is produced for it.
                if (message == null) {
                    return@launch
                }
                if (message.customBean != null) {
                    // Each type block in this method is checked on its own, but a message has a
                    // single type, so at most one block posts; types 3 and 6 share this block so
                    // the subtype 2 to 5 handling below covers both.
                    if (message.customBean?.type == 3 || message.customBean?.type == 6) {
                        if (message.customBean?.type == 3) {
                            // Answer events are posted only for subtype 1 messages sent by another
                            // user; the current user's own messages are skipped.
                            if (!message.isSelf && message.customBean?.subtype == 1) {
                                // only invites at most 65 seconds old (server time) are answered
                                if (abs(V2TIMManager.getInstance().serverTime - message.msgTime) <= 65) {
                                    LiveEventBus.get<Any?>("IM_AUDIO_CALL_ANSWER").post(message)
                                }
                            }
                        }
                        if (message.customBean?.type == 6) {
                            if (!message.isSelf && message.customBean?.subtype == 1) {
                                if (abs(V2TIMManager.getInstance().serverTime - message.msgTime) <= 65) {
                                    LiveEventBus.get<Any?>("IM_VIDEO_CALL_ANSWER").post(message)
                                }
                            }
                        }
                        // For subtypes 2 to 5 of either type, the room id is posted to both the
                        // dismiss and the cancel-or-timeout keys, whether or not the message is
                        // the user's own; the posted value is null if the payload has no room id.
                        if (message.customBean?.subtype == 2 || message.customBean?.subtype == 3 || message.customBean?.subtype == 4 || message.customBean?.subtype == 5 ) {
                            // Toasts are added only for type 6 and only on the user's own
                            // messages: subtype 3 shows the cancel tip, subtype 5 the timeout tip,
                            // and subtypes 2 and 4 show none.
                            if (message.customBean?.type == 6){
                                if (message.customBean?.subtype == 3){
                                    if (message.isSelf){
                                       AppToast.show(BaseApplication.instance.getString(R.string.video_call_cancel_tip))
                                    }
                                }else if (message.customBean?.subtype == 5){
                                    if (message.isSelf){
                                        AppToast.show(BaseApplication.instance.getString(R.string.video_call_timeout_tip))
                                    }
                                }
                            }
                            LiveEventBus.get<Any?>("IM_DISMISS_AUDIO_VIDEO_NOTIFICATION").post(message.customBean?.roomId)
                            LiveEventBus.get<Any?>("IM_CALL_CANCEL_OR_TIMEOUT").post(message.customBean?.roomId)
                        }
                    }
                }
                if (message.customBean != null) {
                    if (message.customBean?.type == 5) {
                        // The gift is logged with GiftManager before the whole message is posted,
                        // so a throw here prevents the post.
                        GiftManager.getInstance().logReceivedGift(message.fromUser, message.customBean)
                        LiveEventBus.get<Any?>("IM_RECEIVE_BIG_GIFT")
                            .post(message)
                    }
                }
                if (message.customBean != null) {
                    if (message.customBean?.type == 13) {
                        LiveEventBus.get<Any?>("VIDEO_WARNING_NEW").post(
                            message
                        )
                    }
                }
                if (message.customBean != null) {
                    if (message.customBean?.type == 5000) {
                        if (message.customBean?.subtype == 1) {
                            // Subtype 1 posts the whole message while subtype 2 posts only the
                            // custom payload, so the two keys carry different object types; other
                            // subtypes post nothing.
                            LiveEventBus.get<Any?>("VIDEO_TIPS_MSG")
                                .post(message)
                        } else if (message.customBean?.subtype == 2) {
                            LiveEventBus.get<Any?>("VIDEO_LONG_REWARD_MSG").post(
                                message.customBean
                            )
                        }
                    }
                }

            } catch (e: Exception) {
                // An exception from parsing, gift logging or posting is printed and swallowed,
                // which ends dispatch for this message; the notification coroutine is not
                // affected.
                e.printStackTrace()
            }
        }
    }

    /**
     * These callbacks change no state; they only log the modified message, the revoked id or the
     * receipt list.
     */
    override fun onRecvMessageModified(msg: V2TIMMessage) {
        LogManager.logWithTag(LogType.chat, "onRecvMessageModified", "msg:" + JsonHelper.getInstance().toJson(msg))
    }

    override fun onRecvMessageRevoked(msgID: String) {
        LogManager.logWithTag(LogType.chat, "onRecvMessageRevoked", "msg:$msgID")
    }

    override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>) {
        LogManager.logWithTag(
            LogType.chat,
            "onRecvC2CReadReceipt",
            "receiptList:" + JsonHelper.getInstance().toJson(receiptList)
        )
    }
}
