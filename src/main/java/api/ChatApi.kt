/*
 * Wraps ApiClient calls in BaseRepository.request, so each returns an ApiResponse. Intimacy,
 * message income, banners and figure apply info are requested with showError off; the rest use
 * request's default. The class keeps no state, so one instance can serve several calls.
 */
package api

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.FigureApplyResponse
import com.garrovia.chat.common.net.entity.IMQinMiBean
import com.garrovia.chat.common.net.entity.ImChatResponse
import com.garrovia.chat.common.net.entity.MessageIncomeResponse
import com.garrovia.chat.common.net.entity.SendCommonWordsRequest

/**
 * The one-to-one chat's requests, each answered as an ApiResponse.
 */
class ChatApi : BaseRepository() {

    /**
     * The peer goes in BaseRequest.userId2; removeBlackList sends the same shape.
     */
    suspend fun addBlackList(uid: String): ApiResponse<Any> =
        request { ApiClient.mainApi.addToBlacklist(BaseRequest(userId2 = uid)) }

    suspend fun removeBlackList(uid: String): ApiResponse<Any> =
        request { ApiClient.mainApi.removeFromBlacklist(BaseRequest(userId2 = uid)) }

    suspend fun getQinmi(targetId: String): ApiResponse<IMQinMiBean> =
        request(showError = false) { ApiClient.mainApi.getCpInfo(targetId) }

    suspend fun sendCommonWords(toUserId: String, id: String): ApiResponse<Any> =
        request { ApiClient.chatApi.sendCommonWords(SendCommonWordsRequest(toUserId, id)) }

    /**
     * All keys go in one request, so the incomes of several messages come back in one response.
     */
    suspend fun getMessageIncome(customerMsgKeys: List<String>): ApiResponse<MessageIncomeResponse> =
        request(showError = false) { ApiClient.chatApi.getMessageIncome(BaseRequest(customerMsgKeys = customerMsgKeys)) }

    suspend fun getBanners(type: Int): ApiResponse<BannerResponse> =
        request(showError = false) { ApiClient.mainApi.getBannerList(type) }

    /**
     * The target is sent as the single map entry targetUid.
     */
    suspend fun getChatInfo(targetUid: String): ApiResponse<ImChatResponse> =
        request { ApiClient.chatApi.getChatInfo(mutableMapOf("targetUid" to targetUid)) }

    suspend fun invitePeerRealName(targetUid: String): ApiResponse<Any> =
        request { ApiClient.mainApi.inviteRealVerify(targetUid) }

    suspend fun getFigureApplyInfo(): ApiResponse<FigureApplyResponse> =
        request(showError = false) { ApiClient.mainApi.getFigureApplyInfo() }
}
