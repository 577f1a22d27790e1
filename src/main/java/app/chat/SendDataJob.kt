package app.chat

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.net.entity.ImRecentConversation

class SendDataJob(private val pinned: Boolean, private val viewModel: RecentContactViewModel, private val list: MutableList<ImRecentConversation>) {

    fun run() {
        if (pinned) {
            // Pinned updates record the count without posting a new-message event.
            viewModel.setPendingCount(viewModel.getConversations().size)
            viewModel.getPinnedLiveData().value = list
        } else {
            viewModel.getSelfConversationsLiveData().value = list
            // Only a count above the last recorded one triggers the event. The count is then
            // saved, so the next comparison starts from here.
            if (viewModel.getConversations().size > viewModel.getPendingCount()) {
                LiveEventBus.get("NEW_MSG_EVENT").postDelay(true, 10L)
            }
            viewModel.setPendingCount(viewModel.getConversations().size)
        }
    }
}
