// Stand-in for Material's AppBarLayout: a vertical LinearLayout; with no scrolling parent here it
// never collapses, so listeners hear offset 0 after each layout (not the real SDK).
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class AppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnOffsetChangedListener {
        fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int)
    }

    private val listeners = mutableListOf<OnOffsetChangedListener>()

    /** How far the bar could scroll up: its own height. */
    val totalScrollRange: Int get() = height

    init {
        orientation = VERTICAL
    }

    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener) {
        listeners += listener
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (totalScrollRange > 0) listeners.forEach { it.onOffsetChanged(this, 0) }
    }
}
