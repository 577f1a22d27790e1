package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

internal object SortByUnreadCount : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // Boolean key: false sorts before true, so unread rows group together.
        return sortIt.unreadCount > 0
    }
}
