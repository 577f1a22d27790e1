/*
 * Groups a product list with amount, diamond, payment platforms, a default pay choice and an
 * optional coupon.
 */
package com.garrovia.chat.common.net.entity

data class GoodsResponse(val amount: String,
                         val diamond: String,
                         val products: List<GoodsBean>,
                         val userCouponInfo: CouponBean?,
                         val isHaveCoupon: Int,
                         val platforms: List<Platform>,
                         val defaultPay: String
) {
    /**
     * True only when isHaveCoupon is exactly 1.
     */
    fun hasCoupon() = isHaveCoupon == 1
}
