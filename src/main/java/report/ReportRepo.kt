/*
 * Sends a user report through ApiClient.mainApi, wrapped by the base class's execute. reportUser
 * copies its arguments into ReportRequest, moving originId from third place to last.
 */
package report

import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.ReportRequest
import app.net.api.ApiClient

class ReportRepo : BaseRepository() {

    suspend fun reportUser(
        targetUid: String,
        type: Int,
        originId: String?,
        reason: String,
        content: String,
        phone: String,
        imgs: List<String>,
        chatlog: String?,
    ): ApiResponse<Any> {
        return execute { ApiClient.mainApi.report(ReportRequest(targetUid, type, reason, content, phone, imgs, chatlog, originId)) }
    }
}
