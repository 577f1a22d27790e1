/*
 * Mutable tab record: a title plus two page indexes that default to zero.
 */
package app.ui

data class TabInfo(var title: String, var page: Int = 0, var currentPage: Int = 0)
