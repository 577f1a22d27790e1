/*
 * Builds a title bar in code: a back icon on the left, a title in the middle, and a right-hand
 * text button hidden until it has text. The children are created as fields, placed in init, and
 * then filled from the bar_title and bar_right_text XML attributes. The click setters replace
 * listeners, so each button has one handler, and the last one set wins.
 */
package com.garrovia.chat.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weltario.zuiai.R

/**
 * 页面标题栏：左侧返回（默认关闭当前页），中间标题，右侧文字按钮（有文字时显示）。
 */
class BaseTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * density is declared before the child views because their initialisers call dp(), which reads
     * it during construction.
     */
    private val density = resources.displayMetrics.density
    private val backIv = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_previous)
        setPadding(dp(12), dp(12), dp(12), dp(12))
        // The default back action calls onBackPressed only when the context is itself an Activity;
        // with any other context the tap does nothing until setIvBackClick replaces the listener.
        setOnClickListener { (context as? Activity)?.onBackPressed() }
    }
    private val titleTv = TextView(context).apply {
        textSize = 17f
        setTextColor(Color.parseColor("#222222"))
    }
    private val rightTv = TextView(context).apply {
        textSize = 14f
        setTextColor(Color.parseColor("#555555"))
        setPadding(dp(12), 0, dp(12), 0)
        gravity = Gravity.CENTER
        visibility = GONE
    }

    init {
        minimumHeight = dp(44)
        // The back button is a 44 dp square, and its 12 dp padding leaves a 20 dp icon.
        addView(backIv, LayoutParams(dp(44), dp(44), Gravity.START or Gravity.CENTER_VERTICAL))
        // The title is centred in the whole bar, not between the side buttons.
        addView(titleTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightTv, LayoutParams(LayoutParams.WRAP_CONTENT, dp(44), Gravity.END or Gravity.CENTER_VERTICAL))
        // 布局里写的标题和右侧按钮文字
        context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar).apply {
            setTitle(getString(R.styleable.BaseTitleBar_bar_title))
            setRightText(getString(R.styleable.BaseTitleBar_bar_right_text))
            recycle()
        }
    }

    /**
     * Converts dp to whole pixels by truncation; 12 dp at density 2.75 gives 33 px.
     */
    private fun dp(v: Int) = (v * density).toInt()

    fun setTitle(title: CharSequence?) {
        titleTv.text = title
    }

    fun setIvBackClick(click: () -> Unit) = backIv.setOnClickListener { click() }

    fun setRightText(text: CharSequence?) {
        rightTv.text = text
        // Null or empty text hides the right button, and any other text shows it.
        rightTv.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setRightTextColor(colorRes: Int) = rightTv.setTextColor(ContextCompat.getColor(context, colorRes))

    /**
     * This and setRightMoreClick share rightTv's single listener, so whichever is called last
     * decides what a tap does.
     */
    fun setRightTvClick(click: () -> Unit) = rightTv.setOnClickListener { click() }

    /** 右侧“更多/提交”按钮的点击；setRightMoreEnable 控制能否点击 */
    fun setRightMoreClick(click: () -> Unit) = rightTv.setOnClickListener { if (rightTv.isEnabled) click() }

    fun setRightMoreEnable(enable: Boolean) {
        rightTv.isEnabled = enable
        // A disabled button is drawn at 40% opacity.
        rightTv.alpha = if (enable) 1f else 0.4f
    }

    /** 返回键和标题的着色 */
    fun setFilterColor(colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        // SRC_IN paints the icon's shape in a single colour; the right-hand text keeps its own
        // colour.
        backIv.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        titleTv.setTextColor(color)
    }
}
