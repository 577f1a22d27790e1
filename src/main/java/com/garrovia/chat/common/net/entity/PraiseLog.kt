package com.garrovia.chat.common.net.entity

/**
 * 被赞日志
 *
 * @property id 被赞id
 * @property age 年龄
 * @property avatar 头像
 * @property nickname 昵称
 * @property sex 用户性别
 * @property time 被赞时间
 * @property uid 用户id
 * @property isVideo 动态类型
 * @property isVip true:VIP，false:不是VIP
 * @property feedFirstPic 动态首图地址
 * @property content 评论内容
 */
data class PraiseLog constructor(
    val age: Int,
    val avatar: String,
    val feedFirstPic: String?,
    val id: Int,
    val nickname: String,
    val sex: Int,
    val time: String,
    val uid: String,
    val content: String,
    val isRead: Int,
    var idCardState: Int, // 实名状态
    var isVideo: Int,
    var feedId: String,
    var isVip: Boolean,
    val recommendTitle: String?=null,
    val recommendIconType: Int?=null,
    val heartBeatStatus: Int,
    var decoration: DecorationBean?,
)
