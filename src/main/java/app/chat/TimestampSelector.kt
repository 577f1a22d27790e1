/*
 * Sort key that returns a conversation's timestamp, for comparator builders such as compareBy.
 */
package app.chat

import com.garrovia.chat.common.net.entity.ImRecentConversation

object TimestampSelector : Function1<ImRecentConversation, Comparable<*>?> {
    override fun invoke(it: ImRecentConversation): Long {
        return it.timestamp
    }
}
