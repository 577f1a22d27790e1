/*
 * Holds one displayed message together with its SDK message and decoded payloads. Its equality
 * rule lets a list find and replace a message by id.
 */
package com.garrovia.chat.common.net.entity

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * One chat message as the app shows it. msgTime is in seconds; status 1 sending, 2 sent, 3 failed;
 * msgType -1000 is the local auto-fate countdown tip. Two messages are equal when they have the
 * same non-empty id; messages without an id are equal only to themselves.
 */
class ImMessageInfo {
    var id: String = ""
    var clientId: String? = null
    var timMessage: V2TIMMessage? = null
    var userId: String? = null
    var fromUser: String? = null
    var faceUrl: String? = null
    var isSelf: Boolean = false
    var msgTime: Long = 0
    var msgType: Int = 0
    var status: Int = 0
    var extra: String? = null
    var peerRead: Boolean = false
    var checked: Boolean = false
    var customBean: CustomBean? = null
    var cloudCustomBean: CloudCustomBean? = null
    var localCustomBean: LocalCustomBean? = null
    /** 1 when this message sent today's daily expression. */
    var innerChatDailyExpression: Int = 0
    /**
     * Reads innerChatDailyExpression each time it is accessed, so it follows later changes.
     */
    val isInnerChatDailyExpression: Int get() = innerChatDailyExpression

    /**
     * An empty id never matches another instance, so two unsent messages with id "" stay distinct.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is ImMessageInfo && id.isNotEmpty() && id == other.id)

    /**
     * The hash follows equals: the id hash when id is set, and identity otherwise. Changing id
     * after a message is put in a hash set changes its hash.
     */
    override fun hashCode(): Int = if (id.isNotEmpty()) id.hashCode() else System.identityHashCode(this)
}
