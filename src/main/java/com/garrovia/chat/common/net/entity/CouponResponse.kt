/*
 * The coupons returned by a list query; list may be null.
 */
package com.garrovia.chat.common.net.entity

data class CouponResponse(
    val list: List<CouponBean>? = null,
)
