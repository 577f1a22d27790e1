/*
 * Wires a MagicIndicator title row to a ViewPager2 whose pages come from fragment factories. The
 * public entry points differ only in how they map sizes and margins onto bindTitles. bindTitles
 * sets a FragmentStateAdapter and installs a TitleNavigator whose taps set viewPager.currentItem.
 * It then forwards each page selection to the indicator and afterwards to onSelected.
 */
package com.garrovia.chat.common.extension

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 标签页：MagicIndicator 显示标题，ViewPager2 按工厂创建页面。标题和工厂列表由调用方持有，
 * 改动后调 navigator / adapter 的 notifyDataSetChanged 即可刷新。
 */
fun MagicIndicator.bindMagicIndicator(
    fragment: Fragment,
    viewPager: ViewPager2,
    fragments: List<() -> Fragment>,
    titles: List<String>,
    selectedSize: Float,
    unselectedSize: Float,
    onSelected: (Int) -> Unit = {}
) = bindTitles(fragment, viewPager, fragments, titles, unselectedSize, selectedSize, 0f, onSelected)

/**
 * Same binding, but with no selection callback and no extra title margin.
 */
fun MagicIndicator.bindViewPager(
    fragment: Fragment,
    viewPager: ViewPager2,
    fragments: List<() -> Fragment>,
    titles: List<String>,
    normalTextSize: Float,
    selectedTextSize: Float
) = bindTitles(fragment, viewPager, fragments, titles, normalTextSize, selectedTextSize, 0f) {}

/**
 * The unselected size is 80% of titleFontSize (20 gives 16), and titleMarginLR feeds the padding
 * on each title.
 */
fun MagicIndicator.bindTabIndicator(
    fragment: Fragment,
    viewPager2: ViewPager2,
    frags: List<() -> Fragment>,
    titles: List<String>,
    titleMarginLR: Float,
    titleFontSize: Float
) = bindTitles(fragment, viewPager2, frags, titles, titleFontSize * 0.8f, titleFontSize, titleMarginLR) {}

/** 页面不回弹 */
fun ViewPager2.setupViewPager() {
    (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}

/**
 * The adapter calls the factory for a position each time ViewPager2 asks for that page, and the
 * item count follows the size of the factory list.
 */
private fun MagicIndicator.bindTitles(
    fragment: Fragment,
    viewPager: ViewPager2,
    fragments: List<() -> Fragment>,
    titles: List<String>,
    normalSize: Float,
    selectedSize: Float,
    titleMargin: Float,
    onSelected: (Int) -> Unit
) {
    val indicator = this
    viewPager.adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]()
    }
    navigator = TitleNavigator(context, titles, normalSize, selectedSize, titleMargin) { viewPager.currentItem = it }
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The indicator forwards the position to the navigator, which restyles the titles
            // before onSelected runs.
            indicator.onPageSelected(position)
            onSelected(position)
        }
    })
}

/** 一排标题，选中的加大加粗 */
@SuppressLint("ViewConstructor")
private class TitleNavigator(
    context: Context,
    private val titles: List<String>,
    private val normalSize: Float,
    private val selectedSize: Float,
    private val titleMargin: Float,
    private val onClick: (Int) -> Unit
) : HorizontalScrollView(context), MagicIndicator.IPagerNavigator {
    private val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    /**
     * Remembered so notifyDataSetChanged can restore the highlight after rebuilding the row.
     */
    private var selected = 0

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        // Builds the initial title views and selects index 0.
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        row.removeAllViews()
        // Each side of a title gets half of titleMargin plus 6, in dp: titleMargin 20 gives 16 dp,
        // and 0 gives 6 dp.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleMargin / 2 + 6, resources.displayMetrics).toInt()
        titles.forEachIndexed { index, title ->
            row.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(margin, 0, margin, 0)
                setOnClickListener { onClick(index) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // Clamps the old selection into the new range, so index 4 with 3 titles becomes 2. An
        // empty list gives 0 and styles nothing.
        onPageSelected(selected.coerceAtMost((titles.size - 1).coerceAtLeast(0)))
    }

    override fun onPageSelected(position: Int) {
        selected = position
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as TextView).apply {
                // Sizes are in sp; the selected title also turns bold and takes the first of a
                // fixed colour pair.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (i == position) selectedSize else normalSize)
                typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                setTextColor(if (i == position) Color.parseColor("#222222") else Color.parseColor("#999999"))
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
