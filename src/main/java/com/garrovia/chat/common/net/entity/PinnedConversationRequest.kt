package com.garrovia.chat.common.net.entity

/**
 * 置顶会话请求
 *
 * @property userList 会话列表
 */
data class PinnedConversationRequest constructor(
    val userList: List<ImRecentConversation> = listOf(),
)
