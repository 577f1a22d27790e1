package com.garrovia.chat.common.net.entity

/**
 * Everything the "mine" tab shows besides the base profile (/v2/getMyInfo). Counts are text;
 * avatarStatus and realStatus are 2 when verified.
 */
data class MyInfo(
    val todaySignInRecord: TodaySignInRecord = TodaySignInRecord(),
    val womanLevel: String? = null,
    val feedNum: String? = null,
    val visitorNum: String? = null,
    val followNum: String = "",
    val fansNum: String = "",
    val taskText: String = "",
    val taskTypeName: String? = null,
    val banner: List<BannerBean> = emptyList(),
    val avatarStatus: Int = 0,
    val realStatus: Int = 0,
    val isShowUserInfoReward: Int = 0,
    val vip: Vip = Vip(),
    val unread: Unread = Unread(),
    val hasRechargeFirst: Boolean = false,
    val inviteShow: Int = 0,
    val inviteText: String? = null,
    val needFillInviteCode: Int = 0,
    val hasNewReport: Int = 0,
) {
    /** Text of the VIP entry. */
    data class Vip(
        val button: String? = null,
        val explain: String? = null,
    )

    /** New items not seen yet; visitor counts new visitors. */
    data class Unread(
        val visitor: Int = 0,
    )
}
