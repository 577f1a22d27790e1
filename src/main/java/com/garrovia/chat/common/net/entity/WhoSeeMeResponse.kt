package com.garrovia.chat.common.net.entity

/**
 * A page of visitors; vip tells whether this user may open them.
 */
data class WhoSeeMeResponse(
    val list: List<WhoSeeMeBean> = emptyList(),
    val vip: Boolean = false,
)
