// Stand-in for SmartRefreshLayout's RefreshLayout interface under its obfuscated name ur.f_2 (not the real SDK).
package ur

interface f_2 {
    fun finishRefresh()
    fun finishLoadMore()
    fun finishLoadMoreWithNoMoreData()
    fun setEnableRefresh(enabled: Boolean)
    fun setEnableLoadMore(enabled: Boolean)
}
