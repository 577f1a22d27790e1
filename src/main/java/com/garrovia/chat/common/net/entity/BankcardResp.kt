package com.garrovia.chat.common.net.entity

/**
 * Answer to the withdrawal bank card check: an SMS code was sent, countDown seconds before resend.
 */
data class BankcardResp(
    val countDown: Int? = null,
)
