package com.garrovia.chat.common.net.entity

/**
 * A linked part of a system or call-tip text: text is the part, router where a tap goes.
 */
data class SystemNotificationBean(
    val text: String? = null,
    val router: String? = null,
    val textColor: String? = null,
)
