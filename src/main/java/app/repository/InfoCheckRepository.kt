/*
 * Sends user-entered text with a numeric type code to the user API's info check endpoint and
 * returns the server's reply, which may be null.
 */
package app.repository

import com.garrovia.chat.common.base.BaseRepository
import app.net.api.ApiClient
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.EditInfoBean

class InfoCheckRepository : BaseRepository() {


    suspend fun checkInfo(info: String, type: Int): ApiResponse<EditInfoBean>? {
        return safeCall {
            // The text goes into the request's description field, with the type code alongside it.
            val request = BaseRequest(
                type = type,
                description = info)
            ApiClient.userApi.checkUserInfo(request)
        }
    }


}
