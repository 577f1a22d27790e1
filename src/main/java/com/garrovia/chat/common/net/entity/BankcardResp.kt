package com.garrovia.chat.common.net.entity

/**
 * Answer to the withdrawal bank card check: an SMS code was sent, countDown seconds before resend.
 */
data class BankcardResp(
    val countDown: Int? = null,
    val showPosition: String? = null, // 校验未通过时出错的字段：cardNo / mobile / trueName
)
