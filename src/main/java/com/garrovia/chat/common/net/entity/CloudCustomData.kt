/*
 * Holds the sender-side fields that are written into an outgoing message's cloud custom data, and
 * fills the anti-spam token through WatchManUtil before sending.
 */
package com.garrovia.chat.common.net.entity

import app.util.WatchManUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Cloud custom data attached to an outgoing IM message; read back on both sides as CloudCustomBean.
 */
data class CloudCustomData(
    val platform: Int = 1,//1 android
    val version: String? = null,
    val type: Int = 0,
    val customerMsgKey: String? = null,//客户端消息id
    val senderDecoration: SendDecoration? = null,
    val receiverDecoration: SendDecoration? = null,
    val extra: String? = null,
    val token: String? = null,
) {
    /**
     * This is declared in the class body, so it is left out of the data class's equals, hashCode,
     * copy and toString.
     */
    var yidun_token: String? = null

    /** Fills yidun_token when the app config asks for the anti-spam check. */
    suspend fun setYidunToken(scope: CoroutineScope) = WatchManUtil.setImYidunToken(scope, this)
}
