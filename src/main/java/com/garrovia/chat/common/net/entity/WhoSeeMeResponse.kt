package com.garrovia.chat.common.net.entity

/**
 * A page of visitors; vip tells whether this user may open them, lastId is the cursor of the next
 * page (null when there is none).
 */
data class WhoSeeMeResponse(
    val list: List<WhoSeeMeBean> = emptyList(),
    val vip: Boolean = false,
    val lastId: Int? = null,
)
