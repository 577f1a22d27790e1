package com.garrovia.chat.home.ui.home.view

internal suspend fun RefreshAdapterCoroutine(
    recentContactFragment: RecentContactFragment
) {
    // Refreshes rows only; groups are not rebuilt here.
    recentContactFragment.getRecentAdapter()?.notifyDataSetChanged()
}
