/*
 * Inflates a refresh layout, a RecyclerView and an empty-state container into one view. Pulling
 * down calls onReload, and loading more is enabled only once setOnLoadMore supplies a handler.
 * bindPaging subscribes to a paging event flow: each result ends the refresh or load animation and
 * toggles the empty view. Its final step calls onReload to request the first page, so onReload
 * must be set before bindPaging is called.
 */
package com.garrovia.chat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.net.entity.PageBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.weltario.zuiai.R
import unnamed.MutableEventFlow

/**
 * 分页列表：下拉刷新、上拉加载的 RecyclerView，列表为空时显示空视图（默认一行文字，可换成布局）。
 */
class PageListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** 内部视图 */
    class Views(
        val refreshLayout: SmartRefreshLayout,
        val recyclerView: RecyclerView,
        val emptyLayout: FrameLayout,
        val tvEmpty: TextView
    )

    /**
     * Holds references to the inflated children, assigned once in init.
     */
    val d: Views

    val rv: RecyclerView get() = d.recyclerView

    /** 下拉刷新、重新加载时调用 */
    @set:JvmName("assignOnReload")
    var onReload: (() -> Unit)? = null

    private var onLoadMore: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_page_list, this, true)
        d = Views(
            findViewById(R.id.page_refresh_layout),
            findViewById(R.id.page_recycler_view),
            findViewById(R.id.page_empty_layout),
            findViewById(R.id.page_empty_text)
        )
        d.refreshLayout.setOnRefreshListener { onReload?.invoke() }
        // Loading more stays off until setOnLoadMore supplies a handler.
        d.refreshLayout.setEnableLoadMore(false)
    }

    fun setOnReload(block: () -> Unit) {
        onReload = block
    }

    fun setOnLoadMore(block: () -> Unit) {
        onLoadMore = block
        d.refreshLayout.setOnLoadMoreListener { onLoadMore?.invoke() }
        d.refreshLayout.setEnableLoadMore(true)
    }

    /** 用布局替换默认的空视图，返回替换后的视图 */
    fun setEmptyView(layoutId: Int): View {
        // Removing all children also removes the default text, so tvEmpty is no longer displayed
        // after a layout is set.
        d.emptyLayout.removeAllViews()
        return LayoutInflater.from(context).inflate(layoutId, d.emptyLayout, false).also {
            d.emptyLayout.addView(it)
        }
    }

    /** 没有适配器或没有数据时显示空视图 */
    fun refreshState(adapter: RecyclerView.Adapter<*>?) {
        // A null adapter counts as zero items.
        d.emptyLayout.isVisible = (adapter?.itemCount ?: 0) == 0
    }

    /**
     * 绑定分页数据：每页到达后结束刷新/加载（没有下一页的游标即没有更多），按 list 是否为空切换空视图，
     * 再回调 onChanged；绑定后加载第一页。
     */
    fun <T> bindPaging(
        owner: LifecycleOwner,
        data: MutableEventFlow<PageBean<T>>,
        list: List<T>,
        onChanged: () -> Unit
    ) {
        data.observeState(owner) {
            onSuccess { page ->
                d.refreshLayout.finishRefresh()
                // A page with no items or no lastId cursor marks the end, so loading more is
                // disabled until the next refresh.
                if (page.list.isEmpty() || page.lastId == null) {
                    d.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    d.refreshLayout.finishLoadMore()
                }
            }
            onError {
                // On error both animations are stopped, because it is not known which request
                // failed.
                d.refreshLayout.finishRefresh()
                d.refreshLayout.finishLoadMore()
            }
            onComplete {
                // list is the caller's backing list, read when this runs, so the caller must
                // already have added the page's items to it.
                d.emptyLayout.isVisible = list.isEmpty()
                onChanged()
            }
        }
        // Requests the first page; if onReload has not been set yet, nothing is loaded.
        onReload?.invoke()
    }
}
