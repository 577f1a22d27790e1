package com.garrovia.chat.common.net.entity

/**
 * A picture of a user's album; isVideo 1 marks the cover of a video.
 */
data class UserPic(
    val url: String = "",
    val isVideo: Int = 0,
)
