package com.garrovia.chat.common.net.entity

/**
 * Price and rate are kept as strings, as given for display.
 */
data class GiftIntro(
    val name: String,//名字
    val price: String,//价格

    val rate: String,//几率
)
