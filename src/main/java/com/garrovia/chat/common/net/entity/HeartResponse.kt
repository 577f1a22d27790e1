package com.garrovia.chat.common.net.entity

/**
 * Answer to a greeting ("心动"): the gift picture played and the greetings left today.
 */
data class HeartResponse(
    val gift: String = "",
    val leftGreetNum: Int = 0,
)
