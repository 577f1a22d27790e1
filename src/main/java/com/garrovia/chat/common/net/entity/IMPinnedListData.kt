package com.garrovia.chat.common.net.entity

/**
 * The pinned conversations as saved on the device.
 */
data class IMPinnedListData(
    val list: MutableList<ImRecentConversation> = mutableListOf(),
)
