package com.garrovia.chat.common.net.entity

/**
 * A hot shot ("热拍") detail: hotCount is the shown heat, haveAddHot 1 when this user added heat.
 */
data class FeedHot(
    val hotCount: String? = null,
    val haveAddHot: Int = 0,
)
