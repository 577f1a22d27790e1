/*
 * Wraps the two walletApi coupon calls in BaseRepository.request. The backpack list sends no query
 * parameters, and the validity check sends the single coupon id under userCouponId.
 */
package repository

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.CheckCouponResponse
import com.garrovia.chat.common.net.entity.CouponResponse

/**
 * 充值优惠券：背包里的券（GET /backpack/list）和所选券是否还能用（GET /backpack/checkValid）。
 */
class CouponRepository : BaseRepository() {

    suspend fun getCoupons(): ApiResponse<CouponResponse> = request {
        ApiClient.walletApi.listBackpack(emptyMap())
    }

    suspend fun checkCoupon(userCouponId: String): ApiResponse<CheckCouponResponse> = request {
        ApiClient.walletApi.checkCouponValid(mapOf("userCouponId" to userCouponId))
    }
}
