/*
 * Delegates to MessageConverter.toMessageInfoList and returns its mutable list, which callers can
 * append to.
 */
package util

import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMMessage
import converter.MessageConverter

/** IM 消息转成列表显示的 ImMessageInfo，顺序不变，不显示的消息去掉 */
object ImMessageConverter {
    fun convert(messages: List<V2TIMMessage>?): MutableList<ImMessageInfo> = MessageConverter.toMessageInfoList(messages)
}
