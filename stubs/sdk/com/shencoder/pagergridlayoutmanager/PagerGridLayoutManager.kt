// Stand-in for PagerGridLayoutManager (com.shencoder): a horizontal grid of `rows` rows whose
// cells are 1/columns of the width, so each page of columns holds rows * columns items; it reports
// page count and page changes (not the real SDK).
package com.shencoder.pagergridlayoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class PagerGridLayoutManager(val rows: Int, val columns: Int) :
    GridLayoutManager(null as Context?, rows, RecyclerView.HORIZONTAL, false) {

    interface PagerChangedListener {
        fun onPagerCountChanged(pagerCount: Int)
        fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int)
    }

    private var listener: PagerChangedListener? = null
    var maxScrollOnFlingDuration = 200
        private set
    var pagerCount = -1
        private set
    var currentPagerIndex = -1
        private set

    fun setPagerChangedListener(listener: PagerChangedListener?) {
        this.listener = listener
    }

    /**
     * The value is only stored: nothing in this stub reads it and no snapping to page edges is set
     * up, so a fling scrolls freely. The library uses this duration to cap how long a fling takes
     * to settle on a page.
     */
    fun setMaxScrollOnFlingDuration(duration: Int) {
        maxScrollOnFlingDuration = duration
    }

    private fun cellWidth() = (width - paddingLeft - paddingRight) / columns

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean =
        super.checkLayoutParams(lp) && (width == 0 || lp!!.width == cellWidth())

    override fun generateLayoutParams(lp: android.view.ViewGroup.LayoutParams?): RecyclerView.LayoutParams =
        super.generateLayoutParams(lp).also { if (width > 0) it.width = cellWidth() }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams =
        super.generateLayoutParams(c, attrs).also { if (width > 0) it.width = cellWidth() }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updatePager()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) updatePager()
    }

    private fun updatePager() {
        val perPage = rows * columns
        val count = (itemCount + perPage - 1) / perPage
        if (count != pagerCount) {
            pagerCount = count
            listener?.onPagerCountChanged(count)
        }
        val first = findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 } ?: findFirstVisibleItemPosition()
        val index = if (first < 0) -1 else first / perPage
        if (index != currentPagerIndex) {
            val previous = currentPagerIndex
            currentPagerIndex = index
            listener?.onPagerIndexSelected(previous, index)
        }
    }
}
