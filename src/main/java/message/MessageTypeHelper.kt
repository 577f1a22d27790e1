package message

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * The display type of a message (ImMessageInfo.msgType, ImRecentConversation.msgType): the IM
 * element type, except custom messages, which show as tips (512). 531 is a revoked or refused
 * message shown as a tip line, -1000 the local auto-fate countdown tip.
 */
object MessageTypeHelper {
    const val TYPE_CUSTOM = 512
    const val TYPE_REVOKED = 531
    const val TYPE_COUNTDOWN = -1000

    fun getMessageType(elemType: Int): Int =
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) TYPE_CUSTOM else elemType
}
