package app.voice

import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMMessage
import converter.MessageConverter
import message.MessageTypeHelper

object ImMessageParser {

    fun parse(msg: V2TIMMessage): ImMessageInfo? = MessageConverter.toMessageInfo(msg)

    fun convertElemType(elemType: Int): Int = MessageTypeHelper.getMessageType(elemType)
}
