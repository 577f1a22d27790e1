package com.garrovia.chat.common.net.entity

/**
 * A task shown above the conversation list; state 1 is done, 0 not yet.
 */
data class MessageTaskResponse(
    val title: String? = null,
    val amount: String? = null,
    val state: Int = 0,
    val uri: String? = null,
)
