/*
 * Sort key that is true when unread messages exist; false orders before true, so an ascending sort
 * lists read conversations first.
 */
package app.chat

import com.garrovia.chat.common.net.entity.ImRecentConversation

object UnreadSelector : Function1<ImRecentConversation, Comparable<*>?> {
    override fun invoke(it: ImRecentConversation): Boolean {
        return it.unreadCount > 0
    }
}
