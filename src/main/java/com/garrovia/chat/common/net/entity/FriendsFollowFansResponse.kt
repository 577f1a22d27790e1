/*
 * Carries a list of FriendsFollowFansBean rows; MutableList lets callers add or remove rows in
 * place.
 */
package com.garrovia.chat.common.net.entity

data class FriendsFollowFansResponse(
    val list: MutableList<FriendsFollowFansBean>,
)
