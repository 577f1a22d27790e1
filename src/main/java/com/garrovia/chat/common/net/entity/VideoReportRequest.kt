package com.garrovia.chat.common.net.entity

/**
 * Names the call room a report or an answer check is about (a report also names the peer's stream).
 */
data class VideoReportRequest(
    val roomId: String? = null,
    val streamId: String? = null,
)
