/*
 * Request holding a phone string and a code string.
 */
package com.garrovia.chat.common.net.entity

data class BindPhoneRequest(
    val phone: String,
    val code: String,
)
