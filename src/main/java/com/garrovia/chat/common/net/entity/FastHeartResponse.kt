package com.garrovia.chat.common.net.entity

/**
 * Answer to a batch greeting: gift pictures to play, greetings left, and whether the profile is
 * complete (if not, the user is asked to complete it).
 */
data class FastHeartResponse(
    val gift: List<String>? = null,
    val leftGreetNum: Int = 0,
    val isFinishInfo: Boolean = true,
)
