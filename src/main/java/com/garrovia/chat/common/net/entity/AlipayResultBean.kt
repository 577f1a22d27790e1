/*
 * Of the nested response's fields, only sub_msg may be null. Being inner, each instance needs an
 * outer AlipayResultBean.
 */
package com.garrovia.chat.common.net.entity

//支付宝支付返回结果
data class AlipayResultBean(
    val alipay_trade_app_pay_response: AlipayTradeAppPayResponse,
) {
    inner class AlipayTradeAppPayResponse(
        val code: String,
        val msg: String,
        val sub_code: String,
        val sub_msg: String?
    )
}
