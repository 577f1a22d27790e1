// Stand-in for SmartRefreshLayout's refresh / load-more listeners (not the real SDK).
package com.scwang.smart.refresh.layout.listener

import ur.f_2

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: f_2)
}

fun interface OnLoadMoreListener {
    fun onLoadMore(refreshLayout: f_2)
}
