package com.garrovia.chat.common.net.entity

/**
 * Sends the common word with this id to toUserId.
 */
data class SendCommonWordsRequest(
    val toUserId: String = "",
    val id: String = "",
)
