/*
 * Runs the server's pre-call check for a target uid through the base repository's request helper,
 * attaching a WatchManUtil token.
 */
package app.user

import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import app.net.api.ApiClient
import app.util.WatchManUtil

class CallRepo: BaseRepository() {

    suspend fun checkBeforeCall(targetUid: String, type: Int = 1): ApiResponse<Any?> {
        return request {
            ApiClient.chatApi.checkBeforeCall(targetUid, type, WatchManUtil.getWatchManToken(), 1)
        }
    }
}
