package com.garrovia.chat.common.net.entity

/**
 * Body naming one user.
 */
data class UserId(
    val userId: String = "",
)
