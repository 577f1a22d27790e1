package app.chat.ui

import repository.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.VersionBean
import network.ApiClient

/**
 * Wraps the version call in the base request handling.
 */
class UpdateRepo : BaseRepository() {

    suspend fun fetchVersion(): ApiResponse<VersionBean> {
        return request {
            ApiClient.getMainApi().getVersion()
        }
    }
}
