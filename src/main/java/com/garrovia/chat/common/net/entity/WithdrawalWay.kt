package com.garrovia.chat.common.net.entity

/**
 * How withdrawal opens: type 1 is the web page at url.
 */
data class WithdrawalWay(
    val type: Int = 0,
    val url: String? = null,
)
