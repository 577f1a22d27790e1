/*
 * Smooth scroller that brings the target item flush with the list's top edge at a fixed physical
 * speed.
 */
package com.garrovia.chat.home.ui.home.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 描述:  滚动到顶部
 */
class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    /**
     * SNAP_TO_START aligns the child's top with the list's top, instead of scrolling only until
     * the child is visible.
     */
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    /**
     * At 480 dpi this gives 150 / 480 = 0.3125 ms per pixel.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float =
        //返回滑动1个像素所需的毫秒数，150表示滑动1英寸需要150毫秒
        150f / displayMetrics!!.densityDpi
}
