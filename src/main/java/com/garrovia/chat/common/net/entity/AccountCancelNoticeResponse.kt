package com.garrovia.chat.common.net.entity

// 账户注销须知实体类
data class AccountCancelNoticeResponse(
    val text: String,
    val verifyPhone: Int = 0
)
