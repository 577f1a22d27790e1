package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

internal object IsUser1800Check : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // True only for the exact id "1800"; false sorts before true.
        return sortIt.userId == "1800"
    }
}
