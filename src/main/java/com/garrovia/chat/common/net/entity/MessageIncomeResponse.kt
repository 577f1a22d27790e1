/*
 * Server answer listing per-message income records; empty list when absent.
 */
package com.garrovia.chat.common.net.entity

data class MessageIncomeResponse(
    val list: List<MsgIncomeBean> = emptyList(),
)
