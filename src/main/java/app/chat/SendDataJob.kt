/*
 * Publishes a built list to the pinned or the unpinned LiveData and keeps pendingCount as the
 * baseline conversation count.
 */
package app.chat

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.net.entity.ImRecentConversation

class SendDataJob(private val pinned: Boolean, private val viewModel: RecentContactViewModel, private val list: MutableList<ImRecentConversation>) {

    fun run() {
        if (pinned) {
            viewModel.pendingCount = viewModel.conversations.size
            viewModel.pinnedLiveData.value = list
        } else {
            viewModel.selfConversationsLiveData.value = list
            // Example: with pendingCount 4 and 5 conversations, NEW_MSG_EVENT is posted after 10
            // ms and the baseline becomes 5, so a next run at 5 posts nothing; a pinned run also
            // moves the baseline.
            if (viewModel.conversations.size > viewModel.pendingCount) {
                LiveEventBus.get<Boolean>("NEW_MSG_EVENT").postDelay(true, 10L)
            }
            viewModel.pendingCount = viewModel.conversations.size
        }
    }
}
