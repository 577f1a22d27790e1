package com.garrovia.chat.common.net.entity

/** Body of /user/setAavatar: the uploaded avatar's address. */
data class AvatarRequest(val avatar: String? = null)
