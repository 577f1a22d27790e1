/*
 * Same rule as CountFormatter: 100 and above give "99+", lower values print as they are.
 */
package app.util

object NumberUtil {

    /** 角标数字：超过 99 显示 99+ */
    fun format(count: Int): String = if (count > 99) "99+" else count.toString()
}
