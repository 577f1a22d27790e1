/*
 * The tab list defaults to empty; isDefault 1 marks the tab that starts selected.
 */
package com.garrovia.chat.common.net.entity

/**
 * The tabs of the entertainment hall or square: each tab's title and the list type it shows.
 */
data class EntertainTable(
    val table: List<Tab> = emptyList(),
) {
    data class Tab(
        val title: String = "",
        val type: Int = 0,
        val isDefault: Int = 0,//1 默认选中
    )
}
