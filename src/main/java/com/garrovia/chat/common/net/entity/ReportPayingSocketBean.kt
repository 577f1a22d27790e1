package com.garrovia.chat.common.net.entity

/**
 * Pushed when a user starts (status 1) or stops paying.
 */
data class ReportPayingSocketBean(
    val userId: String = "",
    val status: Int = 0,
)
