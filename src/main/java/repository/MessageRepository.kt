/*
 * Fetches one target user's chat info through chatApi, sending targetUid as the only parameter,
 * with the answer wrapped by BaseRepository.request.
 */
package repository

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.ImChatResponse

/** 聊天对象的会话信息（GET /chat/info） */
class MessageRepository : BaseRepository() {
    suspend fun fetchChatInfo(targetUid: String): ApiResponse<ImChatResponse> =
        request { ApiClient.chatApi.getChatInfo(mutableMapOf("targetUid" to targetUid)) }
}
