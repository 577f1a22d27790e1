/*
 * Binds a MagicIndicator to a ViewPager2 with a simple row of text tabs. setupMagicIndicator
 * builds the private navigator with resolved colours and routes tab clicks to
 * viewPager.currentItem. It sends page changes back to the indicator, which restyles the tabs, and
 * then calls the caller's listener.
 */
package com.garrovia.chat.common.extension

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 标题栏式的 tab：每页一个标题，点标题翻到那一页；选中的标题用 selectedColor、selectedSize 显示，
 * 翻页时回调 onTabIndexListener。
 */
fun MagicIndicator.setupMagicIndicator(
    activity: FragmentActivity,
    viewPager: ViewPager2,
    pages: List<*>,
    titles: List<String>,
    selectedColor: Int,
    normalColor: Int,
    normalSize: Float,
    selectedSize: Float,
    onTabIndexListener: (Int) -> Unit = {}
) {
    // take(pages.size) keeps the tab count from exceeding the page count; for example, 4 titles
    // and 3 pages give 3 tabs. selectedColor and normalColor are colour resource ids, resolved
    // here.
    val navigator = ColorTitleNavigator(activity, titles.take(pages.size), ContextCompat.getColor(activity, selectedColor),
        ContextCompat.getColor(activity, normalColor), normalSize, selectedSize) { viewPager.currentItem = it }
    this.navigator = navigator
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@setupMagicIndicator.onPageSelected(position)
            onTabIndexListener(position)
        }
    })
    // Styles the tab for the page already showing, without waiting for a page change.
    navigator.onPageSelected(viewPager.currentItem)
}

@SuppressLint("ViewConstructor")
private class ColorTitleNavigator(
    context: Context,
    titles: List<String>,
    private val selectedColor: Int,
    private val normalColor: Int,
    private val normalSize: Float,
    private val selectedSize: Float,
    onClick: (Int) -> Unit
) : LinearLayout(context), MagicIndicator.IPagerNavigator {

    init {
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // Padding is in raw pixels, not dp.
                setPadding(24, 0, 24, 0)
                setOnClickListener { onClick(index) }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
    }

    override fun onPageSelected(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                setTextColor(if (i == position) selectedColor else normalColor)
                // textSize here is in sp.
                textSize = if (i == position) selectedSize else normalSize
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Titles are fixed at construction, so there is nothing to rebuild.
     */
    override fun notifyDataSetChanged() {}
}
