/*
 * Passes a full conversation list to the view model with the flag set to true, then requests
 * online status for users of conversations that pass all three extension checks. The ids are kept
 * in a set, so each user is requested once.
 */
package app.chat

import com.tencent.imsdk.v2.V2TIMConversation
import extension.hasUserWithMessage
import extension.isNotSystemConversation
import extension.isUserOnline

class SyncConversationsJob(private val viewModel: RecentContactViewModel, private val conversationList: List<V2TIMConversation>) {

    fun run() {
        runCatching {
            val self = this
            viewModel.updateConversations(self.conversationList, true)
            val userIds = mutableSetOf<String>()
            self.conversationList.forEach { imRecentConversation ->
                val hasUserWithMessage = imRecentConversation.run {
                    hasUserWithMessage() && isNotSystemConversation() && isUserOnline(viewModel.onlineUsers)
                }
                if (hasUserWithMessage) {
                    userIds.add(imRecentConversation.userID)
                }
            }
            // No request is made when no conversation qualifies; because the whole job runs in
            // runCatching, a failed update silently skips this fetch.
            if (userIds.isNotEmpty()) {
                viewModel.fetchUserOnlineStatus(userIds.toList())
            }
        }
    }
}
