/*
 * Provides a RecyclerView layout manager that stacks up to maxCount cards, each horizontally
 * centred at the top of the view. It also holds the touch listener that another view forwards
 * drags to. Every layout pass rebuilds the stack from scratch. The type parameter T is not used by
 * any member.
 */
package com.garrovia.chat.common.view.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 卡片堆叠布局：前 maxCount 张卡片居中叠放，第一张在最上面。touchListener 是拖动最上面卡片的
 * 触摸处理，由 getTouchListener() 交给盖在卡片上的视图转发。
 */
class CardLayoutManager<T>(
    private val touchListener: View.OnTouchListener? = null,
    private val maxCount: Int = 3
) : RecyclerView.LayoutManager() {

    /**
     * Every child defaults to match_parent in both directions, so cards fill the view unless their
     * own layout params say otherwise.
     */
    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // All attached views are scrapped first, so each pass re-adds exactly the visible cards.
        detachAndScrapAttachedViews(recycler)
        // Positions are added from the deepest card up to position 0, so position 0 is added last
        // and drawn on top; with 5 items and maxCount 3 the loop runs 2, 1, 0, and with no items
        // it does not run.
        for (i in minOf(itemCount, maxCount) - 1 downTo 0) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val left = (width - w) / 2
            // Each card's top edge is at 0, and its height is its own measured height.
            layoutDecorated(view, left, 0, left + w, getDecoratedMeasuredHeight(view))
        }
    }

    fun getTouchListener(): View.OnTouchListener? = touchListener
}
