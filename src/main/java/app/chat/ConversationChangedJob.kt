/*
 * Passes a changed conversation list to the view model with the flag set to false, discarding any
 * exception from the update.
 */
package app.chat

import com.tencent.imsdk.v2.V2TIMConversation

class ConversationChangedJob(private val viewModel: RecentContactViewModel, private val conversationList: List<V2TIMConversation>) {

    fun run() {
        runCatching {
            val self = this
            viewModel.updateConversations(self.conversationList, false)
        }
    }
}
