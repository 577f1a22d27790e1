/*
 * Wraps an IM SDK message in an ImMessageInfo marked as the current user's own, with status
 * sending, so the chat can list it before the send finishes. Text messages carry their text as
 * extra; images and voice carry a localized type label.
 */
package chatkit

import app.user.UserManager
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.weltario.zuiai.R
import im.MessageHelper
import message.MessageTypeHelper

/**
 * Builds the messages the user sends from the chat, as rows ready to show while they go out.
 */
object MessageBuilder {

    fun createTextMessage(text: String): ImMessageInfo =
        build(V2TIMManager.getMessageManager().createTextMessage(text), text)

    /** The picture goes as picked; [original] asks for no compression, which the upload never does here. */
    fun createImageMessage(path: String, original: Boolean): ImMessageInfo =
        build(V2TIMManager.getMessageManager().createImageMessage(path), BaseApplication.instance.getString(R.string.msg_type_pic))

    /** duration in seconds. */
    fun createAudioMessage(path: String, duration: Int): ImMessageInfo =
        build(V2TIMManager.getMessageManager().createSoundMessage(path, duration), BaseApplication.instance.getString(R.string.msg_type_voice))

    /**
     * Delegates to MessageHelper.delete and passes done through unchanged.
     */
    fun deleteMessages(messages: List<ImMessageInfo>, done: () -> Unit) = MessageHelper.delete(messages, done)

    private fun build(message: V2TIMMessage, text: String): ImMessageInfo = ImMessageInfo().apply {
        timMessage = message
        isSelf = true
        fromUser = UserManager.instance.uid
        faceUrl = UserManager.instance.userInfo?.avatar
        // Seconds since the epoch, not milliseconds.
        msgTime = System.currentTimeMillis() / 1000
        msgType = MessageTypeHelper.getMessageType(message.elemType)
        status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING
        // Holds the message text, or the type label for images and voice.
        extra = text
    }
}
