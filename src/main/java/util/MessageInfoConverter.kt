/*
 * Passes a nullable list of nullable IM messages straight to MessageConverter.toMessageInfoList
 * and returns its result.
 */
package util

import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMMessage
import converter.MessageConverter

object MessageInfoConverter {

    /** A mutable list, in the order given. */
    fun convertMessages(messages: List<V2TIMMessage?>?): List<ImMessageInfo> = MessageConverter.toMessageInfoList(messages)
}
