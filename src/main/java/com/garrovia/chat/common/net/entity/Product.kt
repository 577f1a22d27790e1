package com.garrovia.chat.common.net.entity

/**
 * A withdrawal product: amount is the cash (yuan) paid out, goldCoin what it costs.
 */
data class Product(
    val amount: String? = null,
    val goldCoin: Int = 0,
    val tag: String? = null,
)
