package com.garrovia.chat.common.net.entity

/**
 * One entry of a reward popup: either a reward (icon, tip, button text) or a recommended user.
 */
data class RewardBean(
    val uid: String? = null,
    val icon: String? = null,
    val tip: String? = null,
    val button: String? = null,
    val avatar: String? = null,
    val nickname: String? = null,
    val subTitle: String? = null,
    val extInfo: String? = null,
    private val avatarVerify: Int = 0,
) {
    /** True when the avatar is a verified real photo. */
    fun avatarVerify(): Boolean = avatarVerify == 1
}
