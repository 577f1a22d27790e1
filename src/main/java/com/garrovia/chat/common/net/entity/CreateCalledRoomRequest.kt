package com.garrovia.chat.common.net.entity

/**
 * Asks for the room of an incoming call (roomId of the invitation) to answer it.
 */
data class CreateCalledRoomRequest(
    val type: String = "",
    val roomId: String? = null,
)
