// Stand-in for SmartRefreshLayout's RefreshLayout interface (not the real SDK).
package com.scwang.smart.refresh.layout.api

/**
 * These methods return Unit in this stub, whereas the library's return the RefreshLayout for
 * chaining.
 */
interface RefreshLayout {
    fun finishRefresh()
    fun finishLoadMore()
    fun finishLoadMoreWithNoMoreData()
    fun setEnableRefresh(enabled: Boolean)
    fun setEnableLoadMore(enabled: Boolean)
}
