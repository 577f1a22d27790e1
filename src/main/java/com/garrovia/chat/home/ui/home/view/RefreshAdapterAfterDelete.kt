package com.garrovia.chat.home.ui.home.view

internal suspend fun RefreshAdapterAfterDelete(
    recentContactFragment: RecentContactFragment
) {
    // Groups are rebuilt before notifying so removed rows disappear.
    recentContactFragment.refreshGroups()
    recentContactFragment.getRecentAdapter()?.notifyDataSetChanged()
}
