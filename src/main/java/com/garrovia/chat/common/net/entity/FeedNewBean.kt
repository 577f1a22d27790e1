package com.garrovia.chat.common.net.entity

/** A moment of the feed list (/feed/listNew): its author and text. */
data class FeedNewBean(
    val id: Int = 0,
    val uid: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val content: String = "",
)
