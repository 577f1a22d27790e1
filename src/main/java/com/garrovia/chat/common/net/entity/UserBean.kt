package com.garrovia.chat.common.net.entity

/** A user recommended in the fast-heart dialog. */
data class UserBean(
    val uid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
)
