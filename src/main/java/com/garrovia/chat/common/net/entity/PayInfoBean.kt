/*
 * Carries one payment order's fields, from signing values to product and channel details; defaults
 * fill the optional state, channel, type and price fields.
 */
package com.garrovia.chat.common.net.entity

data class PayInfoBean(
        val sn: String,
        val appid: String,
        val partnerid: String,
        val prepayid: String,
        val noncestr: String,
        val timestamp: String,
        val sign: String,
        val wxpackage: String,
        val order: String,

        val payState: Int = 0,
        val useLLP: Int = 0,
        val userName: String? = null,
        val path: String? = null,
        val payChannel: Int = 1,
        val payUrl: String? = null,

        val productType: Int = 1,
        val productId: String,
        val price: Long = 1,
        val productName: String, // 商品名称
        val productDesc: String, // 商品详情
        val developerPayload: String,
        val needSandboxTest: String

) {
    /**
     * Only payState 1 counts as success, so the default 0 reads as unpaid.
     */
    fun isPaySuccess() = payState == 1
}
