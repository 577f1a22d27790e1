package com.garrovia.chat.common.net.entity

/**
 * The sender's own bubble and avatar frame, written into an outgoing message's cloud data.
 */
data class SendDecoration(
    val rightBubble: String? = null,
    val avatarFrame: String? = null,
)
