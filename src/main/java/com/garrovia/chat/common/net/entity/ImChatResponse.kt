package com.garrovia.chat.common.net.entity

/**
 * Chat settings for one conversation, fetched when a P2P chat opens. hasSendChatDailyExpression 0
 * means today's topic has not been sent yet.
 */
data class ImChatResponse(
    val uid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    var degreeIcon: String? = null,//亲密度图标
    var degreeImInput: String? = null,//输入框提示
    var hasSendChatDailyExpression: Int = 0,
    val manChatDailyExpression: List<String>? = null,
    val commonWords: List<CommonWordBean>? = null,
    val myDecoration: DecorationBean? = null,
)
