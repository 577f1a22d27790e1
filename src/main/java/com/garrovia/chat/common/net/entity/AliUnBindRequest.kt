/*
 * The type field defaults to 5 when the caller leaves it out.
 */
package com.garrovia.chat.common.net.entity

data class AliUnBindRequest(
    val type: Int = 5
)
