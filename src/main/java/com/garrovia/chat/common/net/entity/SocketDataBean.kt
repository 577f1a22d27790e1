package com.garrovia.chat.common.net.entity

/**
 * The data part of a socket push; which fields are set depends on the push code.
 */
data class SocketDataBean(
    val uid: String? = null,
    val clientId: String? = null,//撤回消息的客户端 id
    val content: String? = null,
    val msg: String? = null,
    val targetUserId: String? = null,
    val homeSite: Int = 0,//1 只在首页弹出
    val applyId: Int = 0,//红包 id
)
