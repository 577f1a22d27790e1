package com.garrovia.chat.common.net.entity

import com.squareup.moshi.JsonClass

/**
 * Pushed when a user starts (status 1) or stops paying.
 */
@JsonClass(generateAdapter = true)
data class ReportPayingSocketBean(
    val userId: String = "",
    val status: Int = 0,
)
