package com.garrovia.chat.common.net.entity

/**
 * Wallet balance after a query or a paid action; both values come as display text.
 */
data class BalanceBean(
    val amount: String? = null,//现金余额
    val diamond: String? = null,//钻石余额
)
