// Stand-in for Flexbox (com.google.android.flexbox): FlexboxLayoutManager as a horizontal
// LinearLayoutManager that keeps justifyContent; SPACE_BETWEEN / SPACE_AROUND / SPACE_EVENLY
// spread the items over the width when they fit (not the real SDK).
package com.google.android.flexbox

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object JustifyContent {
    const val FLEX_START = 0
    const val FLEX_END = 1
    const val CENTER = 2
    const val SPACE_BETWEEN = 3
    const val SPACE_AROUND = 4
    const val SPACE_EVENLY = 5
}

/**
 * Items never wrap to a second line in this stub; the library's FlexboxLayoutManager wraps them by
 * default.
 */
open class FlexboxLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    var justifyContent = JustifyContent.FLEX_START
        set(value) {
            field = value
            requestLayout()
        }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        val n = childCount
        if (n == 0 || n < itemCount) return
        val used = (0 until n).sumOf { getDecoratedMeasuredWidth(getChildAt(it)!!) }
        val free = width - paddingLeft - paddingRight - used
        if (free <= 0) return
        val (start, gap) = when (justifyContent) {
            JustifyContent.FLEX_END -> free to 0f
            JustifyContent.CENTER -> free / 2 to 0f
            JustifyContent.SPACE_BETWEEN -> 0 to if (n > 1) free / (n - 1f) else 0f
            JustifyContent.SPACE_AROUND -> free / (2 * n) to free / n.toFloat()
            JustifyContent.SPACE_EVENLY -> free / (n + 1) to free / (n + 1f)
            else -> return
        }
        var x = paddingLeft + start.toFloat()
        for (i in 0 until n) {
            val child = getChildAt(i)!!
            val w = getDecoratedMeasuredWidth(child)
            layoutDecorated(child, x.toInt(), getDecoratedTop(child), x.toInt() + w, getDecoratedBottom(child))
            x += w + gap
        }
    }
}
