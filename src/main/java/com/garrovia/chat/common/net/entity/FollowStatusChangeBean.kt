package com.garrovia.chat.common.net.entity

/**
 * Posted when the user follows (isFollowed 1) or unfollows (0) uid on a detail page.
 */
data class FollowStatusChangeBean(
    val uid: String = "",
    val isFollowed: Int = 0,
)
