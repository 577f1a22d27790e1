/*
 * Lays out tag chips in wrapping rows. setTags replaces all children with styled text views,
 * onMeasure walks them to find the total height, and onLayout repeats the same walk to place them.
 * Both passes must use the same wrap rule and gap, or the placed rows would not match the measured
 * height.
 */
package com.garrovia.chat.home.ui.detail

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

/**
 * 资料标签：一行放不下就换行。以 "ID" 开头的标签点击时执行 setHomeIdAction 给的动作。
 */
class UserTagsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * 8dp in pixels, used as the space between chips and between rows, and as the base for chip
     * padding and corner radius. At density 2 it is 16, giving 24px side padding, 8px vertical
     * padding and a 32px radius.
     */
    private val gap = (8 * resources.displayMetrics.density).toInt()
    private var idAction: (() -> Unit)? = null

    fun setHomeIdAction(action: () -> Unit) {
        idAction = action
    }

    fun setTags(tags: List<String>) {
        removeAllViews()
        tags.forEach { tag ->
            addView(TextView(context).apply {
                text = tag
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(Color.parseColor("#666666"))
                setPadding(gap + gap / 2, gap / 2, gap + gap / 2, gap / 2)
                background = GradientDrawable().apply { setColor(Color.parseColor("#F5F5F5")); cornerRadius = gap * 2f }
                // idAction is read at click time, so setHomeIdAction may be called before or after
                // setTags.
                if (tag.startsWith("ID")) setOnClickListener { idAction?.invoke() }
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A zero width is treated as unbounded, so every chip then stays on one line.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).takeIf { it > 0 } ?: Int.MAX_VALUE
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A chip wraps only when it is not first on its line, so a chip wider than the view
            // still gets a line of its own. Example with width 300 and gap 16: chips of width 120
            // sit at x 0 and x 136; the third would end at 392, so it starts a new row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + gap
                lineHeight = 0
            }
            x += child.measuredWidth + gap
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // Height is the top of the last row plus its tallest chip, so no tags gives 0.
        // Int.MAX_VALUE is halved before resolveSize, so an unbounded, unspecified width reports
        // Int.MAX_VALUE / 2, while a fixed or at-most spec yields the spec size.
        setMeasuredDimension(resolveSize(maxWidth.coerceAtMost(Int.MAX_VALUE / 2), widthMeasureSpec), y + lineHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wraps against the width actually assigned, which matches the measured width when the
        // parent honours it.
        val maxWidth = r - l
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + gap
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + gap
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
