/*
 * Holds a permission-settings payload: option lists for each setting sit beside the currently
 * chosen values, and each price is a string paired with an id string.
 */
package com.garrovia.chat.common.net.entity

/**
 * The chosen values and flags are var, so they can be changed in place; the option lists and text
 * labels are val references, though the lists themselves are mutable.
 */
data class PermissionSetResponse(
    val acceptMessageTypeDist: MutableList<AcceptMessageTypeDist>,
    val messageChargeTypeDist: MutableList<MessageChargeTypeDist>,
    val messagePriceDist: MutableList<MessagePriceDist>,
    val voicePriceDist: MutableList<VoicePriceDist>,
    val videoPriceDist: MutableList<VoicePriceDist>,
    var acceptMessageType: Int,
    var messageChargeType: Int,
    var messageChargePrice: String,
    var isEnableVoiceCall: Int,
    var voiceCallPrice: String,
    var voiceCallPriceId: String,
    var isEnableVideoCall: Int,
    var videoCallPrice: String,
    var videoCallPriceId: String,
    var messageChargePriceId: String,
    val acceptMessageText: String,
    val messageChargeText: String,
    var isEnableFateRecommend: Int,
    var isHideLocation: Int,
    var isHideNobilityLevel: Int,
    var isHideVisitor: Int,
    var isHideHome: Int,
    var isHideUser: Int,
)
