/*
 * Checks IM conversations for online state, for the presence of a last message, and against a
 * fixed set of excluded user IDs.
 */
package extension

import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.UserOnlineBean
import com.tencent.imsdk.v2.V2TIMConversation

/**
 * 判断用户是否在线
 */
fun V2TIMConversation.isUserOnline(map: MutableMap<String, UserOnlineBean>): Boolean {
    // True when the user ID is in the map and that entry's isOnline() returns anything other than
    // 0; a missing ID gives false.
    return map.containsKey(this.userID) && (
            map[this.userID]?.isOnline() != 0)
}

fun V2TIMConversation.hasUserWithMessage(): Boolean {
    return !this.userID.isNullOrBlank() && this.lastMessage != null
}

/**
 * 检查不是系统消息
 */
fun V2TIMConversation.isNotSystemConversation(): Boolean {
    return !(
            this.userID == "1001" ||
                    this.userID == "1003" ||
                    this.userID == "1800"
            )
}

/**
 * 会话对方是普通用户且已记录在线状态，可以刷新
 */
fun ImRecentConversation.hasGetOnlineStatus(map: Map<String, UserOnlineBean>): Boolean =
    isUser && map.containsKey(userId)
