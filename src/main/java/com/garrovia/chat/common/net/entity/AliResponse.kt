/*
 * Carries code, msg, token and vendor name as strings, plus an integer request code.
 */
package com.garrovia.chat.common.net.entity

data class AliResponse(
    val code: String,
    val msg: String,
    val requestCode: Int,
    val token: String,
    val vendorName: String
)
