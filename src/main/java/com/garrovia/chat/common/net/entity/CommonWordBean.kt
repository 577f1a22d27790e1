package com.garrovia.chat.common.net.entity

/**
 * A prepared greeting (text, picture and/or voice). state: 1 approved, 2 rejected, 3 approved and
 * usable as a topic.
 */
data class CommonWordBean(
    val id: Int = 0,
    val state: Int = 0,
    val text: String? = null,
    val image: String? = null,
    val audio: String? = null,
)
