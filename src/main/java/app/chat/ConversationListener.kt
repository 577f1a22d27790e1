/*
 * Forwards Tencent IM conversation callbacks to a RecentContactViewModel as coroutines on its
 * viewModelScope, running on the IO dispatcher. Changed conversations are handed to a
 * ConversationChangedJob. New ones go to updateConversations with false. The total unread count
 * callback only calls the superclass.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import chat.logging.DebugLog
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationListener(private val viewModel: RecentContactViewModel) : V2TIMConversationListener() {

    override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
        super.onConversationChanged(conversationList)
        DebugLog.error("IM Status: onConversationChanged")
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // A null list still launches the coroutine, but it then does nothing.
            conversationList?.let { ConversationChangedJob(viewModel, it).run() }
        }
    }

    override fun onNewConversation(conversationList: List<V2TIMConversation>?) {
        super.onNewConversation(conversationList)
        DebugLog.error("IM Status: onNewConversation")
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Any exception thrown by updateConversations is caught and dropped here, so the
            // coroutine completes normally.
            runCatching {
                viewModel.updateConversations(conversationList, false)
            }
        }
    }

    override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
        super.onTotalUnreadMessageCountChanged(totalUnreadCount)
    }
}
