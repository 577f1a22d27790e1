package com.garrovia.chat.common.net.entity

/**
 * A slide of a user's detail banner: a picture, or a video when bgVideo is set (image is its
 * first frame).
 */
data class UserDetailBanner(
    val image: String = "",
    val bgVideo: String? = null,
)
