// Stand-in for PanelSwitchHelper's PanelSwitchLayout: a plain vertical LinearLayout that holds
// the window it switches panels in (not the real SDK).
package com.effective.android.panel.view

import android.content.Context
import android.util.AttributeSet
import android.view.Window
import android.widget.LinearLayout

open class PanelSwitchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var window: Window? = null

    init {
        orientation = VERTICAL
    }
}
