// Stand-in for SmartRefreshLayout: a FrameLayout that holds its list and keeps the refresh /
// load-more state; load-more fires when a RecyclerView child is scrolled to its end (auto
// load-more), refresh through autoRefresh() (not the real SDK).
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var refreshEnabled = true
    private var loadMoreEnabled = false
    private var autoLoadMoreEnabled = true
    var isRefreshing = false
        private set
    var isLoading = false
        private set
    var isNoMoreData = false
        private set

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (autoLoadMoreEnabled && dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore()
        }
    }

    /**
     * Only RecyclerViews that are direct children at inflation get the end-of-list check here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) (getChildAt(i) as? RecyclerView)?.addOnScrollListener(scrollListener)
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
        loadMoreEnabled = true
    }

    /** Starts a refresh as a pull would; false when refresh is off or one is running. */
    fun autoRefresh(): Boolean {
        if (!refreshEnabled || isRefreshing || isLoading) return false
        isRefreshing = true
        isNoMoreData = false
        refreshListener?.onRefresh(this)
        return true
    }

    /** Starts a load-more as reaching the end would; false when it is off, running or exhausted. */
    fun autoLoadMore(): Boolean {
        if (!loadMoreEnabled || isLoading || isRefreshing || isNoMoreData) return false
        isLoading = true
        loadMoreListener?.onLoadMore(this)
        return true
    }

    override fun finishRefresh() {
        isRefreshing = false
    }

    override fun finishLoadMore() {
        isLoading = false
    }

    override fun finishLoadMoreWithNoMoreData() {
        isLoading = false
        isNoMoreData = true
    }

    override fun setEnableRefresh(enabled: Boolean) {
        refreshEnabled = enabled
    }

    override fun setEnableLoadMore(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun setEnableAutoLoadMore(enabled: Boolean) {
        autoLoadMoreEnabled = enabled
    }

    /** Closes whichever of refresh / load-more is running. */
    fun closeHeaderOrFooter() {
        finishRefresh()
        finishLoadMore()
    }
}
