/*
 * Runs the fragment's group refresh, then redraws every row of the recent adapter if one exists.
 */
package com.garrovia.chat.home.ui.home.view

/**
 * 描述: 刷新列表的协程
 */
suspend fun RefreshRecentListCoroutine(fragment: RecentContactFragment) {
    fragment.refreshGroups()
    fragment.recentAdapter?.notifyDataSetChanged()
}
