/*
 * Requests older items when the user drags the list upward into its top edge. The scroll listener
 * sets loading and calls the listener, and finishLoadMore clears the flag so the top can trigger
 * again.
 */
package com.garrovia.chat.home.ui.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that asks for more when scrolled to its top (older notices); one request at a time,
 * until finishLoadMore.
 */
class LoadMoreRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var loading = false
    private var onLoadMore: (() -> Unit)? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A negative dy is an upward scroll, and canScrollVertically(-1) being false means
                // the top is reached. The flag is set even when no listener exists.
                if (dy < 0 && !loading && !canScrollVertically(-1)) {
                    loading = true
                    onLoadMore?.invoke()
                }
            }
        })
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        onLoadMore = listener
    }

    fun finishLoadMore() {
        loading = false
    }
}
