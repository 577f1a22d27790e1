/*
 * Redeclares onClick as abstract, so every subclass must handle clicks itself.
 */
package util

import android.view.View

/** 点击监听的基类，子类按 v.id 分派 */
abstract class OnClickListener : View.OnClickListener {
    abstract override fun onClick(v: View?)
}
