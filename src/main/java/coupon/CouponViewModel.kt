/*
 * Loads coupon data through CouponRepository and republishes each result on an event flow,
 * checkResult for a single coupon check and couponList for the list; launchWithCallback runs the
 * first lambda for the result and passes it to the second.
 */
package coupon

import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.CheckCouponResponse
import com.garrovia.chat.common.net.entity.CouponResponse
import repository.CouponRepository
import unnamed.MutableEventFlow

class CouponViewModel : BaseViewModel() {

    val repository by lazy { CouponRepository() }

    val couponList = MutableEventFlow<CouponResponse>()

    val checkResult = MutableEventFlow<CheckCouponResponse>()

    /**
     * 检测优惠券
     */
    fun checkCoupon(userCouponId: String) {
        launchWithCallback({
            repository.checkCoupon(userCouponId)
        }, {
            checkResult.value = it
        })
    }

    /**
     * 优惠券列表
     */
    fun getCouponList() {
        launchWithCallback({
            repository.getCoupons()
        }) {
            // Each list item converts its dates before the response is published; a null data or
            // list skips this step.
            it.data?.list?.forEach { bean -> bean.convertDate() }
            couponList.value = it
        }
    }
}
