/*
 * Describes one user in a home entertainment listing: identity, status flags, price, and optional
 * media and decoration.
 */
package com.garrovia.chat.common.net.entity

data class HomeEntertainmentUser(
    val avatar: String,
    val isOnline: Int,
    val isRealName: Boolean,
    val isRealPerson: Int,
    val nickname: String,
    val price: String,
    val profile: String,
    val type: Int,
    val userId: String,
    var videoCardDesc: String?,
    /**
     * 颜值
     */
    var faceScore: Int,
    /**
     * 背景小视频
     */
    var bgVideo: String?,
    /**
     * 是否可以打电话
     */
    var enableCall: Int,
    /**
     * 装饰品
     */
    var decoration: DecorationBean?
)
