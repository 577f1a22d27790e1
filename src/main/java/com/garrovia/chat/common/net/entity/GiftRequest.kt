/*
 * Holds a target user id, gift id and count; each field is nullable and defaults to null.
 */
package com.garrovia.chat.common.net.entity

data class GiftRequest(
    val toUserId: String? = null,
    val id: Int? = null,
    val num: Int? = null,
)
