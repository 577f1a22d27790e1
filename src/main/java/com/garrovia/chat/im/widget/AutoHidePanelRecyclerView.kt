/*
 * Extends RecyclerView with two hooks the chat screen sets: a PanelSwitchHelper whose panel is
 * reset on any press, and a listener called when an upward scroll reaches the top.
 */
package com.garrovia.chat.im.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper

/**
 * The chat's message list: a touch closes the input panel or keyboard, and reaching the top asks
 * for older messages.
 */
class AutoHidePanelRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface OnLoadMoreListener {
        /** position is the first visible adapter position. */
        fun onLoadMore(position: Int)
    }

    private var panelSwitchHelper: PanelSwitchHelper? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A negative dy is an upward scroll, and canScrollVertically(-1) being false means
                // the top has been reached.
                if (dy < 0 && !canScrollVertically(-1)) {
                    // With no child laid out the position falls back to 0.
                    val first = getChildAt(0)?.let { getChildAdapterPosition(it) } ?: 0
                    loadMoreListener?.onLoadMore(first)
                }
            }
        })
    }

    fun setPanelSwitchHelper(helper: PanelSwitchHelper?) {
        panelSwitchHelper = helper
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    fun scrollToBottom() {
        val count = adapter?.itemCount ?: 0
        // An empty or missing adapter leaves the scroll as it is.
        if (count > 0) scrollToPosition(count - 1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Any press resets a panel whose state is not 0; the event still reaches RecyclerView, so
        // scrolling works as usual.
        if (e?.action == MotionEvent.ACTION_DOWN && panelSwitchHelper?.state != 0) panelSwitchHelper?.resetState()
        return super.onTouchEvent(e)
    }
}
