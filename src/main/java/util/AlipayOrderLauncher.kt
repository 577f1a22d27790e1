/*
 * Forwards each click, with its view, to the onClick lambda.
 */
package util

import android.view.View

/** 把点击交给 onClick 的监听，一个监听可以挂在页面的多个视图上 */
class AlipayOrderLauncher(private val onClick: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = onClick.invoke(v)
}
