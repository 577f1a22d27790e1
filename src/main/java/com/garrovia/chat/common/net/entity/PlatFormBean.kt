package com.garrovia.chat.common.net.entity

/**
 * type holds a channel key such as alipay, wxpay or honorpay; choice marks selection.
 */
data class PlatFormBean(
    val type: String, // 渠道 alipay 支付宝 wxpay 微信 honorpay 荣耀支付
    val name: String,
    var discountPrice: String,
    var choice: Boolean,
)
