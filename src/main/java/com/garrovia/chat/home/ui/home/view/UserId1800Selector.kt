/*
 * Sort key that marks whether a conversation's user id equals the string "1800". Under Boolean
 * ordering, matching conversations rank above all others.
 */
package com.garrovia.chat.home.ui.home.view

import com.garrovia.chat.common.net.entity.ImRecentConversation

/**
 * 描述: 排序键，会话是否属于用户 1800
 */
object UserId1800Selector : (ImRecentConversation) -> Comparable<*>? {
    override fun invoke(sortIt: ImRecentConversation): Comparable<*>? {
        // Because == is null-safe, any non-matching id, including null, yields false without
        // throwing.
        return sortIt.userId == "1800"
    }
}
