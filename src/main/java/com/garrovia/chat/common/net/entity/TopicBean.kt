package com.garrovia.chat.common.net.entity

/**
 * A topic chip above the chat input: id of the common word (1 for a male topic) and its text.
 */
data class TopicBean(
    val id: Int = 0,
    val content: String = "",
)
