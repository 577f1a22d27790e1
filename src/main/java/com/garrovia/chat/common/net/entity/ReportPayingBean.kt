package com.garrovia.chat.common.net.entity

/**
 * Tells the server the user is (payType 1) or no longer is (0) on a paying screen, for the users
 * involved (either id may be null).
 */
data class ReportPayingBean(
    val userIds: List<String?> = emptyList(),
    val payType: Int = 0,
)
