// Stand-in for Banner's indicators: Indicator and a CircleIndicator that draws one dot per page,
// the current one highlighted (not the real SDK).
package com.youth.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Only two members here; the real Indicator also receives the pager's scroll and selection
 * callbacks and gives an IndicatorConfig.
 */
interface Indicator {
    val indicatorView: View
    fun onPageChanged(count: Int, currentPosition: Int)
}

open class CircleIndicator @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    View(context, attrs), Indicator {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val space = 5 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var normalColor = 0x88FFFFFF.toInt()
    var selectedColor = Color.WHITE
    var count = 0
        private set
    var currentPosition = 0
        private set

    override val indicatorView: View get() = this

    override fun onPageChanged(count: Int, currentPosition: Int) {
        this.count = count
        this.currentPosition = currentPosition
        visibility = if (count > 1) VISIBLE else GONE
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = if (count > 0) count * 2 * radius + (count - 1) * space else 0f
        setMeasuredDimension(w.toInt() + 1, (2 * radius + 2 * space).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until count) {
            paint.color = if (i == currentPosition) selectedColor else normalColor
            canvas.drawCircle(radius + i * (2 * radius + space), height / 2f, radius, paint)
        }
    }
}
