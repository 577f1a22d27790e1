/*
 * Wraps a single required, non-null token string with no default.
 */
package com.garrovia.chat.common.net.entity

data class AliToken(
    val token: String
)
