package com.garrovia.chat.common.net.entity

/**
 * Payload of a custom IM message. type picks the kind (1 system notice, 3 audio call, 5 gift,
 * 6 video call, 12 intimacy, 13 video warning, 14, 5000 call tips) and subtype the step
 * (calls: 1 invite, 2..5 cancel/refuse/timeout); showMessage 1 only sender, 2 only receiver,
 * 3 never shown.
 */
data class CustomBean(
    val type: Int = 0,
    val subtype: Int = 0,
    val showMessage: Int = 0,
    val userId: String? = null,
    val roomId: String? = null,
    val title: String = "",
    val content: String = "",
    val buttonText: String? = null,
    val img: String? = null,
    val styleType: Int = 0,//1 文字 2 文字+按钮 3 文字+图 4 全部
    val routeType: Int = 0,
    val routers: List<SystemNotificationBean>? = null,
    val amount: String? = null,
    val unit: String? = null,
    val duration: Int = 0,//违规倒计时（秒）
    val svga: String? = null,
    val svgaLevel: Int? = null,
    val goldTips: Int = 0,
    val degree: String? = null,
    val degreeImInput: String? = null,
    val degreeIcon: String? = null,
    val degreeLevel: Int = 0,
    val degreeTip: String? = null,
)
