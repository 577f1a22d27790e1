// Stand-in for EasyPopup (com.zyyoona7:easypopup): a PopupWindow around a content view, placed next
// to an anchor view (not the real SDK).
package com.zyyoona7.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

open class EasyPopup {
    private var content: View? = null
    private var window: PopupWindow? = null
    private var focusAndOutside = false

    open fun setContentView(view: View): EasyPopup {
        content = view
        return this
    }

    open fun setContentView(context: Context?, layoutRes: Int): EasyPopup =
        setContentView(LayoutInflater.from(requireNotNull(context)).inflate(layoutRes, null, false))

    /** Focusable, and closed by a touch outside it. */
    open fun setFocusAndOutsideEnable(enable: Boolean): EasyPopup {
        focusAndOutside = enable
        return this
    }

    /** Builds the window and measures the content, so its measured size can be read before showing. */
    open fun apply(): EasyPopup {
        val view = getContentView()
        view.measure(0, 0)
        val w = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutside)
        w.isOutsideTouchable = focusAndOutside
        w.setBackgroundDrawable(ColorDrawable(0))
        window = w
        return this
    }

    fun getContentView(): View = requireNotNull(content) { "setContentView first" }

    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int, gravity: Int) {
        window?.showAsDropDown(anchor, xOff, yOff, gravity)
    }

    /**
     * vertGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom;
     * horizGravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
     */
    fun showAtAnchorView(anchor: View, vertGravity: Int, horizGravity: Int) {
        val view = getContentView()
        val w = view.measuredWidth
        val h = view.measuredHeight
        val x = when (horizGravity) { 0 -> (anchor.width - w) / 2; 1 -> -w; 2 -> anchor.width; 4 -> anchor.width - w; else -> 0 }
        val y = when (vertGravity) { 0 -> -(anchor.height + h) / 2; 1 -> -(anchor.height + h); 3 -> -anchor.height; 4 -> -h; else -> 0 }
        window?.showAsDropDown(anchor, x, y)
    }

    fun isShowing() = window?.isShowing == true

    fun dismiss() {
        window?.dismiss()
    }

    companion object {
        @JvmStatic
        fun create() = EasyPopup()
    }
}
