/*
 * Hides the soft keyboard for the given view; a null view does nothing.
 */
package util

import android.view.View

object ClickHandler {

    /** 点输入框以外的地方时收起键盘 */
    fun hideKeyboard(view: View?) {
        view?.let { SoftInputHelper.hideSoftInput(it) }
    }
}
