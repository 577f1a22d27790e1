package com.garrovia.chat.common.net.entity

/**
 * Answer to an SMS code request: countDown is the wait in seconds before the next send.
 */
data class CodeResponse(
    val countDown: Int = 0,
    val isPunished: Int = 0,
    val punishData: PunishData? = null,
)
