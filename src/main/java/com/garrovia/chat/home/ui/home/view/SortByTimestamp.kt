package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

internal object SortByTimestamp : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // Selector for sortedBy-style ordering; a null timestamp is allowed by the return type.
        return sortIt.timestamp
    }
}
