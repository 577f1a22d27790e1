package com.garrovia.chat.common.net.entity

/**
 * A queued popup: type 1 register reward, 2 none, 3 complete-profile reward, 4 recommended users.
 */
data class RewardListResponse(
    val type: Int = 0,
    val data: List<RewardBean>? = null,
)
