/*
 * Shows the keyboard on a view, or hides it and clears focus anywhere in the window.
 */
package util

import android.view.View

/** 验证码页的输入焦点：进页面聚焦第一格，离开或点空白处收起键盘 */
object ViewHelper {

    fun focusFirst(view: View) = SoftInputHelper.showSoftInput(view)

    fun release(view: View?) {
        view ?: return
        SoftInputHelper.hideSoftInput(view)
        // findFocus on the root clears whichever view holds focus, not only the one passed in.
        view.rootView.findFocus()?.clearFocus()
    }
}
