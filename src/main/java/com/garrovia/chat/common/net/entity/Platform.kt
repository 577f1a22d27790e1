/*
 * Holds one payment channel entry: its type code, display names, account, real name and ID number.
 */
package com.garrovia.chat.common.net.entity

data class Platform(
    var name: String,
    val type: String, // 渠道 alipay 支付宝 wxpay 微信 honorpay 荣耀支付
    var id : Int,
    val platformName: String,
    val account: String,
    val realName: String,
    val idNumber: String,
) {
    /**
     * The values the type field is compared against.
     */
    companion object {
        val WECHAT_PAY = "wxpay"
        val ALI_PAY = "alipay"
        val HONOR_PAY = "honorpay"
    }
}
