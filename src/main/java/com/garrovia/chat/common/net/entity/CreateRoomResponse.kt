package com.garrovia.chat.common.net.entity

/**
 * The call room and the stream to publish in it, with what the call screen shows: the peer's
 * nickname, the price line (callContent), the video-card price and the tips that scroll above.
 */
data class CreateRoomResponse(
    val roomId: String? = null,
    val streamId: String? = null,
    val targetNickname: String? = null,
    val callContent: String? = null,
    val videoCardPrice: Int? = null,
    val tipList: List<String>? = null,
)
