package com.garrovia.chat.common.net.entity

/**
 * followed, isVip and sign are var, so a row can be updated in place after a follow action.
 */
data class FriendsFollowFansBean(
    val uid: String,//用户id

    val nickname: String,//用户昵称

    val avatar: String,//头像

    val age: Int,//年龄

    val sex: Int,//性别：0保密，1男，2女


    var followed: Int,//是否已关注，1是0否

    var isVip: Boolean,//是否是vip

    var sign: String,//签名

    val decoration: DecorationBean?//装扮
)
