package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

internal object SortByUserId : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // String selector, so ids compare lexicographically, e.g. "1800" before "9".
        return sortIt.userId
    }
}
