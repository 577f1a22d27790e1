/*
 * Sort key that marks whether a conversation's user id equals the string "1001". Under Boolean
 * ordering, matches rank above non-matches.
 */
package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

/**
 * 描述: 排序键，会话是否属于用户 1001
 */
object UserId1001Selector : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // Kotlin's == is null-safe, so every id other than "1001", including null, simply gives
        // false.
        return sortIt.userId == "1001"
    }
}
