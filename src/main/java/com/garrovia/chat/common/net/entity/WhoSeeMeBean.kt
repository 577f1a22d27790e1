package com.garrovia.chat.common.net.entity

/**
 * A visitor of the user's home page; id is the visit's paging cursor, time when it happened.
 */
data class WhoSeeMeBean(
    val id: Int = 0,
    val userId: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val sex: Int = 0,
    val age: Int = 0,
    val time: String = "",
)
