package com.garrovia.chat.common.net.entity

/**
 * 描述　: 设置权限接口的请求
 */
data class SetPermissionInfoRequest(
    var acceptMessageType: String? = null,//消息接收设置
    var messageChargeType: String? = null,//消息收费设置
    var messageChargePrice: String? = null,//消息收费金额
    var isEnableVoiceCall: Int? = null,//是否允许语音聊
    var voiceCallPrice: String? = null,
    var isEnableVideoCall: Int? = null,//是否允许视频通话
    var videoCallPrice: String? = null,
    var isEnableFateRecommend: Int? = null,//是否开启缘分推荐设置
    var isHideLocation: Int? = null,//是否开启隐藏地址
    var isHideNobilityLevel: Int? = null,//是否开启隐藏贵族等级
    var isHideVisitor: Int? = null,//是否开启隐藏来访者
    var isHideHome: Int? = null,//是否开启隐藏首页
    var isHideUser: Int? = null//是否开启隐身模式
)
