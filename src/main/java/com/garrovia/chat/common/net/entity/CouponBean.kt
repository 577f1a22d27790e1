/*
 * Holds a coupon entry and turns its expiry time, given in seconds, into yyyy-MM-dd display text
 * on request.
 */
package com.garrovia.chat.common.net.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A coupon from the backpack. expireTime is in seconds; convertDate fills expireDate for display.
 */
data class CouponBean(
    val id: Int? = null,
    val diamondText: String? = null,//选中后展示的文案
    val expireTime: Long = 0,
    var expireDate: String = "",
) {
    fun convertDate() {
        // If expireTime is zero or negative, expireDate keeps its current value, which is "" by
        // default.
        if (expireTime > 0) {
            expireDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(expireTime * 1000))
        }
    }
}
