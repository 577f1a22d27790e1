/*
 * Wraps two ApiClient calls in BaseRepository.request with showError off, each returning an
 * ApiResponse.
 */
package app.api

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.UserOnlineListResponse

/** Requests of the conversation list, answered as ApiResponse. */
class ImApi : BaseRepository() {

    /**
     * The caller builds the BaseRequest, and it is passed through unchanged.
     */
    suspend fun getUserOnlineList(request: BaseRequest): ApiResponse<UserOnlineListResponse> =
        request(showError = false) { ApiClient.mainApi.getOnlineUserStatus(request) }

    suspend fun getBannerList(type: Int): ApiResponse<BannerResponse> =
        request(showError = false) { ApiClient.mainApi.getBannerList(type) }
}
