/*
 * Asks both the fragment's recent adapter and the recycler view's current adapter to rebind all
 * rows.
 */
package com.garrovia.chat.home.ui.home.view

/**
 * 描述: 通知两个列表的适配器刷新，忽略其中的异常
 */
suspend fun NotifyAdapterCoroutine(fragment: RecentContactFragment) {
    // Any exception thrown inside is captured and dropped, so the caller never sees a failure from
    // this refresh.
    runCatching {
        fragment.recentAdapter?.notifyDataSetChanged()
        fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
