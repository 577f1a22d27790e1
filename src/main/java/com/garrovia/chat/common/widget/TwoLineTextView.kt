/*
 * Builds a vertical, centred stack of two text views. The top one is set from code, and the bottom
 * one is read once from the secondLineText attribute.
 */
package com.garrovia.chat.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.weltario.zuiai.R

/** 上下两行文字：上面一行是数字（setFirstLineText），下面一行是说明（app:secondLineText） */
class TwoLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val firstTv = TextView(context).apply {
        // Sizes are given explicitly in sp, so they follow the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTextColor(Color.parseColor("#222222"))
        // The top line shows "0" until setFirstLineText is called.
        text = "0"
    }
    private val secondTv = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(Color.parseColor("#999999"))
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(firstTv)
        addView(secondTv)
        val a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineTextView)
        // If the attribute is missing, getString returns null and the second line stays empty.
        secondTv.text = a.getString(R.styleable.TwoLineTextView_secondLineText)
        // The TypedArray is recycled as soon as its one value has been read.
        a.recycle()
    }

    fun setFirstLineText(text: CharSequence?) {
        firstTv.text = text
    }

    fun getFirstLineText(): CharSequence = firstTv.text
}
