package com.garrovia.chat.common.net.entity

/**
 * The IM user signature needed to log in to the IM SDK.
 */
data class ImSigResponse(
    val sign: String? = null,
)
