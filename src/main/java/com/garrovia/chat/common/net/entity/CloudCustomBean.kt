package com.garrovia.chat.common.net.entity

/**
 * Cloud custom data read from an IM message. heartBeatStatus is swapped (1 <-> 2) for messages
 * from the peer, so it is always seen from this user's side; autofate 1 marks an auto-fate chat.
 */
data class CloudCustomBean(
    var heartBeatStatus: Int? = 0,
    val autofate: Int = 0,
    val fateType: Int = 0,
    val isGreet: Int = 0,
    val degree: String? = null,//亲密度
    val gold: String? = null,//消息收益
    val customerMsgKey: String? = null,
    val timestamp: Long = 0,
    val receiverRemark: String? = null,//接收方给对方设的备注
    val senderDecoration: DecorationBean? = null,
    val receiverDecoration: DecorationBean? = null,
)
