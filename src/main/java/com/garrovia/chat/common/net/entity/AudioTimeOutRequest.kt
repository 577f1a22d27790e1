package com.garrovia.chat.common.net.entity

/**
 * Ends the call in roomId as refused or timed out.
 */
data class AudioTimeOutRequest(
    val roomId: String? = null,
)
