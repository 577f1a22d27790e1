package com.garrovia.chat.common.net.entity

/**
 * Switches for the Honor channel: login 1 shows Honor login, pay 1 offers Honor pay.
 */
data class Honor(
    val login: Int = 0,
    val pay: Int = 0,
)
