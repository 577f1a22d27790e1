/*
 * Sort key that orders recent conversations by their timestamp field.
 */
package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

/**
 * 描述: 排序键，会话时间戳
 */
object TimestampSelector : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // The comparison follows the timestamp type's own natural ordering.
        return sortIt.timestamp
    }
}
