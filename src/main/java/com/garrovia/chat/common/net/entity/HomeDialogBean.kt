/*
 * Carries the title, text, button labels, targets and Int flags for a two-button dialog, each with
 * a default value.
 */
package com.garrovia.chat.common.net.entity

data class HomeDialogBean(
    val show: Int = 0,
    val leftTo: String = "",
    val rightTo: String = "",
    val dismissOutside: Int = 0,
    val title: String = "",
    val content: String = "",
    val leftBtnTxt: String = "",
    val rightBtnTxt: String = ""
)
