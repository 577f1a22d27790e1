package com.garrovia.chat.common.net.entity

/**
 * How to recharge: nativePay 1 buys diamonds in the app, otherwise the web recharge page opens.
 */
data class RechargeType(
    val nativePay: Int = 1,
)
