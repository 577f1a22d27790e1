package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

internal object PinnedSortByUserId : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // String selector, so pinned ids compare lexicographically.
        return sortIt.userId
    }
}
