/*
 * Fetches version information from the main API, wrapped by BaseRepository's request into an
 * ApiResponse.
 */
package app.chat.ui

import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.VersionBean
import app.net.api.ApiClient

class UpdateRepo : BaseRepository() {

    suspend fun fetchVersion(): ApiResponse<VersionBean> {
        return request {
            ApiClient.mainApi().getVersion()
        }
    }
}
