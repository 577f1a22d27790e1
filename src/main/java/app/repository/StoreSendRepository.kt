/*
 * Forwards a product-send request to the main API through the base repository's safeCall helper.
 */
package app.repository

import com.garrovia.chat.common.base.BaseRepository
import app.net.api.ApiClient
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.SendProductRequest

class StoreSendRepository : BaseRepository() {

    suspend fun sendProduct(sendProductRequest: SendProductRequest): ApiResponse<Any>? {
        return safeCall {
            // The caller's request object is passed through as is, and no fields are added or
            // checked here.
            val request = sendProductRequest
            ApiClient.mainApi.sendProduct(request)
        }
    }

}
