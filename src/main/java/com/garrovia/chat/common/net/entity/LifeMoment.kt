package com.garrovia.chat.common.net.entity

/**
 * A moment of the life circle. isAllowOtherSee 1: others may see it; isFollowed 1: this user follows
 * the author uid.
 */
data class LifeMoment(
    val id: Int = 0,
    val uid: String = "",
    var isAllowOtherSee: Int = 1,
    val isFollowed: Int = 0,
    var commentNum: Int = 0,
)
