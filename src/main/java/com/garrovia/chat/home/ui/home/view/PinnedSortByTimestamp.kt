package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

internal object PinnedSortByTimestamp : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // Timestamp selector for pinned rows; a null timestamp is allowed by the return type.
        return sortIt.timestamp
    }
}
