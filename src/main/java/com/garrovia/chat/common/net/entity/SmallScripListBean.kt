package com.garrovia.chat.common.net.entity

/**
 * A small note ("小纸条") in the script list, with its writer.
 */
data class SmallScripListBean(
    val avatar: String = "",
    val nickname: String? = null,
)
