/*
 * Name and id number pair; both are null when not given.
 */
package com.garrovia.chat.common.net.entity

data class TrueName(
    val trueName: String? = null,
    val idNumber: String? = null,
)
