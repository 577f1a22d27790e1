// Stand-in for SwitchButton (com.kyleduo): a CompoundButton that toggles on click and draws a
// simple track and thumb (not the real SDK).
package com.kyleduo.switchbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.CompoundButton

/**
 * Ignores styling attributes and never animates, unlike the library's SwitchButton, which reads
 * its ksw attributes and animates the thumb.
 */
open class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CompoundButton(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        isClickable = true
        isFocusable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = resources.displayMetrics.density
        setMeasuredDimension(resolveSize((48 * d).toInt(), widthMeasureSpec), resolveSize((28 * d).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        paint.color = if (isChecked) Color.rgb(0xFF, 0x7A, 0x00) else Color.LTGRAY
        canvas.drawRoundRect(0f, 0f, width.toFloat(), h, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(if (isChecked) width - h / 2 else h / 2, h / 2, h / 2 - 2, paint)
    }
}
