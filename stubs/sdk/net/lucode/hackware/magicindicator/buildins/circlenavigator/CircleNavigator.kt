// Stand-in for MagicIndicator's CircleNavigator: one circle per page, the selected one filled
// (not the real SDK).
package net.lucode.hackware.magicindicator.buildins.circlenavigator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.MagicIndicator

open class CircleNavigator(context: Context?) : View(context), MagicIndicator.IPagerNavigator {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density
    private var circleCount = 0
    private var circleSpacing = (8 * resources.displayMetrics.density).toInt()
    private var selectColor = Color.WHITE
    private var unSelectColor = Color.GRAY
    private var followTouch = true
    var currentIndex = 0
        private set

    fun setCircleCount(count: Int) {
        circleCount = count
        requestLayout()
    }

    fun setFollowTouch(followTouch: Boolean) {
        this.followTouch = followTouch
    }

    fun setSelectColor(color: Int) {
        selectColor = color
        invalidate()
    }

    fun setUnSelectColor(color: Int) {
        unSelectColor = color
        invalidate()
    }

    fun setCircleSpacing(spacing: Int) {
        circleSpacing = spacing
        requestLayout()
    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
        invalidate()
    }

    /**
     * This stub ignores scrolling, so setFollowTouch has no effect. The library's CircleNavigator
     * moves its indicator with the scroll offset when followTouch is on.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun notifyDataSetChanged() = invalidate()

    override fun onDraw(canvas: Canvas) {
        val total = circleCount * 2 * radius + (circleCount - 1).coerceAtLeast(0) * circleSpacing
        var x = (width - total) / 2 + radius
        for (i in 0 until circleCount) {
            paint.color = if (i == currentIndex) selectColor else unSelectColor
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += 2 * radius + circleSpacing
        }
    }
}
