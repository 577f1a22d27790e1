package com.garrovia.chat.common.net.entity

/**
 * Fast-heart push (socket code 1014): the users recommended for a greeting.
 */
data class BaseData(
    val recommend: List<UserBean>? = null,
)
