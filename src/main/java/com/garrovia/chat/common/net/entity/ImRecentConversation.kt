/*
 * Holds one conversation row of the message list. Identity depends only on userId, so a fresh copy
 * from the SDK replaces a cached row that has stale counts. The mutable fields, such as
 * unreadCount, isPinned, online and remark, are updated in place after the row is built.
 */
package com.garrovia.chat.common.net.entity

/**
 * One C2C conversation of the message list, built from the IM SDK's conversation and its last
 * message (timestamp in seconds). Two conversations are equal when they are with the same userId,
 * so a fresh copy from the SDK replaces the cached one.
 */
data class ImRecentConversation(
    val msgId: String = "",
    val msgType: Int = 0,//最后一条消息的展示类型
    var customBean: CustomBean? = null,
    val userId: String = "",
    var localCustomInt: Int = 0,//本地标志位，1 语音已读
    val conversationID: String = "",
    val faceUrl: String = "",
    val showName: String = "",
    var unreadCount: Int = 0,
    val elemType: Int = 0,
    val isSelf: Boolean = false,
    val status: Int = 0,
    val timestamp: Long = 0,
    val timeString: String = "",
    val isRead: Boolean = false,
    val content: String = "",
    var cloudCustomBean: CloudCustomBean? = null,
    var isPinned: Boolean = false,
    val isPeerRead: Boolean = false,
    var online: Int = 0,
    var remark: String? = null,
) {
    /** False for the system accounts (1001 notices, 1003 visitors, 1004 service, 1800 replies). */
    @get:JvmName("isUserConversation")
    val isUser: Boolean get() = userId !in SYSTEM_IDS

    /**
     * The property getter is exposed on the JVM as isUserConversation, which lets this function
     * use the isUser() name without a clash.
     */
    fun isUser(): Boolean = isUser

    /**
     * Every field except userId is ignored, so two rows for user "42" with different unreadCount
     * values are equal, and a copy() always equals its source.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is ImRecentConversation && userId == other.userId)

    /**
     * This hashes only userId, to match equals; the data class's generated hash over all fields
     * would break hash lookups by user.
     */
    override fun hashCode(): Int = userId.hashCode()

    private companion object {
        // Membership is an exact string match on userId.
        val SYSTEM_IDS = setOf("1001", "1003", "1004", "1800")
    }
}
