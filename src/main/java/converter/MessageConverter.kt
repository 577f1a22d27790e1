/*
 * Maps Tencent IM V2TIMMessage objects to ImMessageInfo rows, copying header fields, taking type
 * and preview text from the element type and parsing the JSON payloads; the list form applies the
 * same mapping in order.
 */
package converter

import app.util.JsonHelper
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.CloudCustomBean
import com.garrovia.chat.common.net.entity.CustomBean
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.weltario.zuiai.R
import message.MessageTypeHelper

/**
 * Turns IM messages into the rows the chat screens show.
 */
object MessageConverter {

    /** Null for messages with no element the app shows. */
    fun toMessageInfo(msg: V2TIMMessage?): ImMessageInfo? {
        if (msg == null) return null
        val app = BaseApplication.instance
        val info = ImMessageInfo()
        // A missing message id becomes an empty string.
        info.id = msg.msgID ?: ""
        info.timMessage = msg
        info.userId = msg.userID
        info.fromUser = msg.sender
        info.faceUrl = msg.faceUrl
        info.isSelf = msg.isSelf
        info.msgTime = msg.timestamp
        info.status = msg.status
        info.peerRead = msg.isPeerRead
        info.msgType = MessageTypeHelper.getMessageType(msg.elemType)
        // The when returns from the function for any element type other than text, image, sound or
        // custom, which is how those messages become null.
        info.extra = when (msg.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> msg.textElem?.text
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> app.getString(R.string.msg_type_pic)
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> app.getString(R.string.msg_type_voice)
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                info.customBean = msg.customElem?.data?.let {
                    // Custom data is read as UTF-8 JSON; if it does not parse, customBean stays
                    // null and the conversion goes on.
                    runCatching { JsonHelper.fromJson(String(it, Charsets.UTF_8), CustomBean::class.java) }.getOrNull()
                }
                // The preview prefers the element's description and falls back to the parsed
                // content.
                msg.customElem?.description ?: info.customBean?.content
            }
            else -> return null
        }
        if (!msg.cloudCustomData.isNullOrEmpty()) {
            info.cloudCustomBean = runCatching { JsonHelper.fromJson(msg.cloudCustomData, CloudCustomBean::class.java) }.getOrNull()
        }
        // Checked after the type is set, so for a revoked message it replaces the type, the status
        // and the preview.
        if (msg.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            info.msgType = MessageTypeHelper.TYPE_REVOKED
            info.status = MessageTypeHelper.TYPE_REVOKED
            info.extra = app.getString(if (msg.isSelf) R.string.msg_revoked_self else R.string.input_hint)
        }
        return info
    }

    /** In the order given, without the messages that toMessageInfo drops. */
    fun toMessageInfoList(messages: List<V2TIMMessage?>?): MutableList<ImMessageInfo> =
        messages.orEmpty().mapNotNullTo(ArrayList()) { toMessageInfo(it) }
}
