package com.garrovia.chat.common.net.entity

/**
 * Names the call room a report or an answer check is about.
 */
data class VideoReportRequest(
    val roomId: String? = null,
)
