/*
 * The answer to a coupon check; it is false unless the server says otherwise.
 */
package com.garrovia.chat.common.net.entity

data class CheckCouponResponse(
    val isValid: Boolean = false,
)
