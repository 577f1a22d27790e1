package com.garrovia.chat.common.net.entity

/**
 * Asks for a room to call targetUid; type is the call kind the caller passes ("1" voice, ...).
 */
data class CreateCallingRoomRequest(
    val type: String = "",
    val targetUid: String? = null,
)
