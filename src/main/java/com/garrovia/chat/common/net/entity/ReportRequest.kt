package com.garrovia.chat.common.net.entity

/**
 * A report about targetUid: reason and text, contact phone, picture urls, chat log and the id of
 * the reported item (originId).
 */
data class ReportRequest(
    val targetUid: String = "",
    val type: Int = 0,
    val reason: String = "",
    val content: String = "",
    val phone: String = "",
    val imgs: List<String> = emptyList(),
    val chatlog: String? = null,
    val originId: String? = null,
)
