/*
 * Gives an edit text focus and asks the input method to show the keyboard for it.
 */
package util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {

    /** 让输入框获得焦点并弹出软键盘 */
    fun focusEditText(editText: EditText) {
        // Both focusable flags are set first, since requestFocus fails on a view that cannot take
        // focus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not user-initiated, so the system may decline it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
