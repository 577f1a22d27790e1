package com.garrovia.chat.common.net.entity

/**
 * A tab of the home recommend page; type selects the list shown in it.
 */
data class TitleTab(
    val title: String = "",
    val type: Int = 0,
)
