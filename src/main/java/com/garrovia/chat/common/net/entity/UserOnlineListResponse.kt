package com.garrovia.chat.common.net.entity

data class UserOnlineListResponse(
    val list: List<UserOnlineBean>? = null,
)
