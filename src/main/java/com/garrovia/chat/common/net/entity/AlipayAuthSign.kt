/*
 * Holds the sign content and its sign string, both required.
 */
package com.garrovia.chat.common.net.entity

data class AlipayAuthSign(
    val signContent: String,
    val sign: String
)
