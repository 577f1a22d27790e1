/*
 * Hides the soft keyboard through InputMethodManager, using the window token of the given view.
 */
package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘
 */
object KeyboardUtil {
    /** 收起 view 所在窗口的软键盘 */
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
