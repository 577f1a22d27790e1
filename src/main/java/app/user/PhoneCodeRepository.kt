/*
 * Sends SMS verification codes through the main API inside BaseRepository's request block, which
 * yields the ApiResponse.
 */
package app.user

import app.net.api.ApiClient
import app.util.WatchManUtil
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.net.entity.PhoneCodeRequest

/**
 * 短信验证码接口（PhoneManager 发码用）。
 */
class PhoneCodeRepository : BaseRepository() {

    /** The WatchMan token is fetched on every send and goes with type and phone. */
    suspend fun sendCode(type: Int, phone: String): ApiResponse<CodeResponse> = request {
        // type and phone are passed through unchanged; nothing here checks the phone's format.
        ApiClient.mainApi.sendSms(PhoneCodeRequest(type, phone, WatchManUtil.getWatchManToken()))
    }
}
