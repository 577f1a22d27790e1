/*
 * Sends flowers through the gift API, either to one user or to a list of users, and wraps each
 * call in BaseRepository.request, so it suspends and returns an ApiResponse holding a BalanceBean.
 */
package app.user

import app.net.api.ApiClient
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.base.BaseRepository

class FlowerRepo : BaseRepository() {

    suspend fun sendFlower(toUid: String): ApiResponse<BalanceBean> {
        return request {
            ApiClient.giftApi.sendFlower(BaseRequest(toUId = toUid))
        }
    }

    suspend fun batSendFlower(toUids: List<String>): ApiResponse<BalanceBean> {
        return request {
            // The uid list is sent as one string from List.toString, so a and b become [a, b].
            ApiClient.giftApi.batchSendFlower(BaseRequest(toUIds = toUids.toString()))
        }
    }
}
