package com.garrovia.chat.common.net.entity

/** A user recommended in the feed (/feed/recommendUserList); followed is 1 once followed. */
data class RecommendUserBean(
    val userId: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val sex: Int = 0,
    val age: Int = 0,
    val sign: String = "",
    var followed: Int = 0,
)
