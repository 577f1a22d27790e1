/*
 * Pairs a required integer key with a required non-null string value.
 */
package com.garrovia.chat.common.net.entity

data class AcceptMessageTypeDist(
    val key: Int,
    val value: String
)
