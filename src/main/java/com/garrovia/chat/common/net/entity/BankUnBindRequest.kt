package com.garrovia.chat.common.net.entity

/**
 * Unbinds the bank card with this id.
 */
data class BankUnBindRequest(
    val id: Int = 0,
)
