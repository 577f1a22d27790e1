/*
 * Refreshes the fragment's groups, redraws the recent adapter, then refreshes online status for
 * visible rows.
 */
package com.garrovia.chat.home.ui.home.view

/**
 * 描述: 更新会话
 */
suspend fun RefreshRecentConversationCoroutine(fragment: RecentContactFragment) {
    fragment.refreshGroups()
    fragment.recentAdapter?.notifyDataSetChanged()
    fragment.refreshVisibleOnlineStatus()
}
