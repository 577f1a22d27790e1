package com.garrovia.chat.common.net.entity

/**
 * The note the user gives another user, shown instead of that user's nickname.
 */
data class Remark(
    val targetUid: String = "",
    val remark: String? = null,
)
