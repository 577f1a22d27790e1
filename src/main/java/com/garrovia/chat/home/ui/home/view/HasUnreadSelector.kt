/*
 * Sort key for recent conversations that becomes true when the unread count is positive.
 */
package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

/**
 * 描述: 排序键，会话是否有未读消息
 */
object HasUnreadSelector : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // A count of zero or below yields false. Boolean orders false before true, so a descending
        // sort lists unread conversations first.
        return sortIt.unreadCount > 0
    }
}
