/*
 * Posts one-tap reports through the main API inside BaseRepository's request block.
 */
package app.user

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest

/**
 * One-tap report (/app/easyReport) of a feed, tip, comment or IM tip: the target's id and its
 * type code (CallGate.TargetType).
 */
class ReportRepo : BaseRepository() {

    /**
     * A targetId that is not a number becomes a null id rather than an error, so the request still
     * goes out.
     */
    suspend fun submitReport(targetId: String, type: Int) =
        request { ApiClient.mainApi.reportEasy(BaseRequest(id = targetId.toIntOrNull(), type = type)) }
}
