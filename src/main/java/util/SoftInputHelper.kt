/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager.
 */
package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** 软键盘的弹出与收起 */
object SoftInputHelper {

    private fun imm(view: View) = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** 让 view 获得焦点并弹出软键盘 */
    fun showSoftInput(view: View) {
        // The view is made focusable in touch mode so that requestFocus can succeed.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** 收起 view 所在窗口的软键盘 */
    fun hideSoftInput(view: View) {
        // Uses the view's window token, so any view in the window can hide the keyboard.
        imm(view).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
