/*
 * Hides the keyboard for the focused view; with no focus, nothing happens.
 */
package util

import android.app.Activity

object KeyboardHelper {

    /** 页面上任何触摸都先收起软键盘 */
    fun hideOnTouch(activity: Activity) {
        activity.currentFocus?.let { SoftInputHelper.hideSoftInput(it) }
    }
}
