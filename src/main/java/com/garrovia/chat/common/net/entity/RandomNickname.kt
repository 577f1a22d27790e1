package com.garrovia.chat.common.net.entity

/**
 * A random nickname and avatar offered at registration; avatar is the relative path to submit,
 * fullPathAvatar the one to show.
 */
data class RandomNickname(
    val nickname: String = "",
    val avatar: String = "",
    val fullPathAvatar: String = "",
)
