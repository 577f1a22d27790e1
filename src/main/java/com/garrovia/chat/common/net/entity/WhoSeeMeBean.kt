package com.garrovia.chat.common.net.entity

/**
 * A visitor of the user's home page.
 */
data class WhoSeeMeBean(
    val userId: String = "",
)
