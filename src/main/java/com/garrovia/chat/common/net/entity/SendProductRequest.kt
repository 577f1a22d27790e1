package com.garrovia.chat.common.net.entity

/** Body of /bag/sendProduct: a store item sent to a friend. */
data class SendProductRequest(
    val toUserId: String? = null,
    val userBagProductId: Int = 0,
)
