/*
 * Wraps each message-tab call in BaseRepository.request. The four reads pass showError = false,
 * while uploadPinnedConversations alone keeps request's default.
 */
package repository

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.MessageTaskResponse
import com.garrovia.chat.common.net.entity.PinnedConversationRequest
import com.garrovia.chat.common.net.entity.UserOnlineListResponse

/**
 * The message tab's requests: pinned list, tasks, online states and banners.
 */
class RecentContactRepository : BaseRepository() {

    suspend fun getPinnedConversationList(): ApiResponse<MutableList<ImRecentConversation>> =
        request(showError = false) { ApiClient.chatApi.getPinnedConversationList() }

    suspend fun getTaskList(): ApiResponse<List<MessageTaskResponse>> =
        request(showError = false) { ApiClient.chatApi.getMessageTasks() }

    /**
     * The caller builds the BaseRequest, so which users are queried is decided outside this class.
     */
    suspend fun getUserOnlineStatus(request: BaseRequest): ApiResponse<UserOnlineListResponse> =
        request(showError = false) { ApiClient.mainApi.getOnlineUserStatus(request) }

    /**
     * Sends the whole pinned list in one PinnedConversationRequest, and the response carries a
     * list of the same type back.
     */
    suspend fun uploadPinnedConversations(list: List<ImRecentConversation>): ApiResponse<MutableList<ImRecentConversation>> =
        request { ApiClient.chatApi.setPinnedConversation(PinnedConversationRequest(list)) }

    suspend fun getBannerList(position: Int): ApiResponse<BannerResponse> =
        request(showError = false) { ApiClient.mainApi.getBannerList(position) }
}
