package com.garrovia.chat.common.net.entity

/**
 * What the user earned from one received message; incomeState 2 and above is settled.
 */
data class MsgIncomeBean(
    val customerMsgKey: String = "",
    val incomeState: Int = 0,
    val income: String? = null,
)
