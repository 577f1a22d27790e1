/*
 * Every field is a string defaulting to empty; both nickname spellings and both uid and userId are
 * kept.
 */
package com.garrovia.chat.common.net.entity

data class BlackBean(
    val nickname: String = "",
    val nickName: String = "",
    val avatar: String = "",
    val time: String = "",
    val uid: String = "",
    val userId: String = ""
)
