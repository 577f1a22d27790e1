package com.garrovia.chat.home.ui.home.view

import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.net.entity.ImRecentConversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun DeleteConversationCoroutine(
    recentContactFragment: RecentContactFragment,
    item: ImRecentConversation
) {
    try {
        // All three lists and the unread total change under one lock, so readers never see a
        // partial removal.
        synchronized(recentContactFragment.getLock()) {
            recentContactFragment.getConversations().remove(item)
            recentContactFragment.getViewModelOf().pinnedConversations
                .remove(item)
            recentContactFragment.getViewModelOf().recentConversations
                .remove(item)
            val elements =
                recentContactFragment.getViewModelOf().recentConversations
            // Long sum avoids Int overflow; only recentConversations count, e.g. 3 and 4 unread
            // post 7.
            var sum = 0L
            val iterator = elements.iterator()
            while (iterator.hasNext()) {
                sum += iterator.next().unreadCount
            }
            val totalUnread = sum
            // Runs after the removals so the pinned list drops the deleted item.
            recentContactFragment.syncPinnedList()
            LiveEventBus.get("IM_UNREAD_COUNT")
                .post(totalUnread)

            // Adapter refresh is moved to the main thread; the launch only queues it, so the lock
            // is not held while it runs.
            recentContactFragment.lifecycleScope.launch(Dispatchers.Main) {
                RefreshAdapterAfterDelete(recentContactFragment)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }

}
