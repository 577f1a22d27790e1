package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

internal object PinnedSortByUnreadCount : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // Boolean key: false sorts before true, grouping unread pinned rows together.
        return sortIt.unreadCount > 0
    }
}
