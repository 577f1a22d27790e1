// Stand-in for PanelSwitchHelper's ContentScrollMeasurer (not the real SDK).
package com.effective.android.panel.view.content

interface ContentScrollMeasurer {
    /** How far the view scrolls when a panel opens. */
    fun getScrollDistance(defaultDistance: Int): Int

    fun getScrollViewId(): Int
}
