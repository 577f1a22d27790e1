/*
 * Wraps the wallet API for top-ups: listing goods, reading the balance, exchanging a goods item,
 * creating a recharge order and looking up an order's state. Each method builds a BaseRequest from
 * its arguments and runs the call inside the base repository's safeCall. Some requests go out as a
 * map built by JsonHelper, and others go out as the request object itself.
 */
package app.repository

import com.garrovia.chat.common.base.BaseRepository
import app.net.api.ApiClient
import app.util.JsonHelper
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.GoodsResponse
import com.garrovia.chat.common.net.entity.PayInfoBean
import com.garrovia.chat.common.net.entity.Platform

class TopupRepository : BaseRepository() {
    suspend fun getGoodsList(site: Int = 0): ApiResponse<GoodsResponse> {
        return safeCall {
            // site defaults to 0, and the request is turned into a map before it is sent.
            ApiClient.walletApi.getProductList(JsonHelper.JsonParser.toMap(BaseRequest(site = site)))
        }
    }

    suspend fun getBalance(): ApiResponse<BalanceBean> {
        return safeCall {
            ApiClient.walletApi.getBalance()
        }
    }

    suspend fun exchange(id: Int): ApiResponse<GoodsResponse> {
        return safeCall {
            val request = BaseRequest(
                id = id,
            )
            ApiClient.walletApi.exchangeMoney(request)
        }
    }

    /**
     * Looks up a recharge order by its sn.
     */
    suspend fun checkPayState(sn: String): ApiResponse<PayInfoBean> {
        return safeCall {
            ApiClient.walletApi.queryRechargeOrder(
                JsonHelper.JsonParser.toMap(
                    BaseRequest(
                        sn = sn
                    )
                )
            )
        }
    }

    /**
     * Sends the same query as checkPayState, so for a given sn both return the same order data.
     */
    suspend fun getHideRealInfo(sn: String): ApiResponse<PayInfoBean> {
        return safeCall {
            ApiClient.walletApi.queryRechargeOrder(
                JsonHelper.JsonParser.toMap(
                    BaseRequest(
                        sn = sn
                    )
                )
            )
        }
    }

    suspend fun getPayInfo(id: Int, payType: String, userCouponId: String): ApiResponse<PayInfoBean> {
        // Pay type code sent to the server: 2 for Alipay, 7 for Honor, 1 otherwise
        var pt = 1
        if (payType == Platform.ALI_PAY) {
            pt = 2
        } else if (payType == Platform.WECHAT_PAY) {
            pt = 1
        } else if (payType == Platform.HONOR_PAY) {
            pt = 7
        }
        // The chosen code is sent as payType, together with the goods id and the coupon id.
        return safeCall {
            ApiClient.walletApi.createRechargeOrder(
                BaseRequest(
                    id = id,
                    userCouponId = userCouponId,
                    payType = pt
                )
            )
        }
    }

}
