/*
 * For example, 5 gives "5", 99 gives "99", and 100 gives "99+".
 */
package app.util

/**
 * Badge counts: up to 99 as they are, above that "99+".
 */
object CountFormatter {
    fun format(count: Int): String = if (count > 99) "99+" else count.toString()
}
