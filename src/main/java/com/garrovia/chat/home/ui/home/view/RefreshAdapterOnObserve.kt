package com.garrovia.chat.home.ui.home.view

internal suspend fun RefreshAdapterOnObserve(
    recentContactFragment: RecentContactFragment
) {
    // Groups are rebuilt before notifying, so the adapter redraws from current data.
    recentContactFragment.refreshGroups()
    recentContactFragment.getRecentAdapter()?.notifyDataSetChanged()
}
