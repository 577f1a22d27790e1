/*
 * Forces an ImageView to a square whose side equals its measured width.
 */
package com.garrovia.chat.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 正方形图片：高度始终取测得的宽度。
 */
class SquareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The normal measurement runs first; then the height is replaced by the width, ignoring
        // the height spec, so a 120 px wide cell becomes 120×120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
