/*
 * Sort key by user id, compared as a string, so "1800" sorts before "999".
 */
package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

/**
 * 描述: 排序键，会话的用户 id
 */
object UserIdSelector : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        return sortIt.userId
    }
}
