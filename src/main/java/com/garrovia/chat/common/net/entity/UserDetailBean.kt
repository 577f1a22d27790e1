package com.garrovia.chat.common.net.entity

/**
 * A user's home page detail; isFollowed is 1 when the viewer follows this user. baseinfo holds titled profile lines (location, height, job, income);
 * the share fields build the share card of that page.
 */
data class UserDetailBean(
    val uid: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val ttno: String = "",
    val isMale: Boolean = false,
    val age: Int = 0,
    val sign: String = "",
    val isRealName: Boolean = false,
    val isRealPortrait: Boolean = false,
    val nobilityLevelIcon: String = "",//男生贵族等级图标
    val goddessLevelIcon: String = "",//女神等级图标
    val baseinfo: List<BaseInfo> = emptyList(),
    val shareTitle: String = "",
    val sharedSubtitle: String = "",
    val sharePic: String = "",
    val shareUrl: String = "",
    var isFollowed: Int = 0,//是否已关注，1是0否
) {
    /** One profile line, e.g. title "身高", info "170cm". */
    data class BaseInfo(
        val title: String = "",
        val info: String = "",
    )
}
