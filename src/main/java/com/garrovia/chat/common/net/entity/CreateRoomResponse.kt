package com.garrovia.chat.common.net.entity

/**
 * The call room and the stream to publish in it.
 */
data class CreateRoomResponse(
    val roomId: String? = null,
    val streamId: String? = null,
)
