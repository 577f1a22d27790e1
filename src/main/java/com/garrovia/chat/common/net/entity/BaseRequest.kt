package com.garrovia.chat.common.net.entity

/**
 * Shared request body for many endpoints; each caller sets only its own fields and Gson leaves the
 * null ones out (also when flattened to query parameters).
 */
data class BaseRequest(
    val type: Int? = null,
    val start: Int? = null,//分页起点
    val lastId: Int? = null,
    val id: Int? = null,
    val sn: String? = null,//订单号
    val site: Int? = null,
    val payType: Int? = null,
    val userCouponId: String? = null,
    val userIdList: List<String>? = null,
    val userId2: String? = null,
    val pkUserId: String? = null,
    val presentType: Int? = null,
    val packageGoodsUserId: Int? = null,
    val inviteCode: String? = null,
    val description: String? = null,
    val roomId: String? = null,
    val productId: Int? = null,
    val quantity: Int? = null,
    val toUId: String? = null,
    val toUIds: String? = null,
    val matchType: Int? = null,
    val maleStatus: Int? = null,
    val fastMatchLogId: Int? = null,
    val phone: String? = null,
    val code: String? = null,
    val token: String? = null,
    val customerMsgKeys: List<String>? = null,//消息收益查询
)
