/*
 * Wraps account API calls in BaseRepository.request, which turns each into an ApiResponse.
 * sendCode builds a PhoneCodeRequest from the type, the phone and a token.
 */
package app.user

import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.net.entity.PhoneCodeRequest
import app.net.api.ApiClient
import app.util.WatchManUtil

class HonorRepository : BaseRepository() {

    suspend fun logout(): ApiResponse<Any> {
        return request {
            ApiClient.mainApi.logout()
        }
    }

    suspend fun sendCode(type: Int, phone: String): ApiResponse<CodeResponse> {
        return request {
            // A new token is fetched on every call, inside the request block.
            val token = WatchManUtil.getWatchManToken()
            val body = PhoneCodeRequest(type, phone, token)
            ApiClient.mainApi.sendSms(body)
        }
    }


}
