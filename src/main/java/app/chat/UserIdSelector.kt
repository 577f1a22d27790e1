/*
 * Sort key that orders conversations by their userId string.
 */
package app.chat

import com.garrovia.chat.common.net.entity.ImRecentConversation

object UserIdSelector : Function1<ImRecentConversation, Comparable<*>?> {
    override fun invoke(it: ImRecentConversation): String {
        return it.userId
    }
}
