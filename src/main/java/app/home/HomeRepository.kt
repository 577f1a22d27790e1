/*
 * Each method wraps one API call in the inherited BaseRepository.request. Most calls use the
 * shared ApiClient services. The red-packet report instead builds its own service from a private
 * interface through ApiClient.create. Because of that, it gets the same base address and envelope
 * unwrapping as the others.
 */
package app.home

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.AnswerHangupRequest
import com.garrovia.chat.common.net.entity.AudioTimeOutRequest
import com.garrovia.chat.common.net.entity.BaseRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 首页的接口：退出挽留、奖励列表、视频卡、新点赞数、红包上报、通话接通/拒接。
 */
class HomeRepository : BaseRepository() {

    /** 红包打开后的上报，只在这里用到 */
    private interface RedPacketApi {
        @POST("/redPacket/open")
        suspend fun reportOpen(@Body request: BaseRequest): Any?
    }

    suspend fun audioRefuse(channelId: String?) = request { ApiClient.chatApi.refuseCall(AudioTimeOutRequest(channelId)) }

    suspend fun praiseNum() = request { ApiClient.feedApi.getPraiseNewNum() }

    suspend fun quitInfo(userId: String) = request { ApiClient.mainApi.getQuitInfo(userId) }

    /**
     * Null entries in the server's list are dropped, while a null list stays null.
     */
    suspend fun rewardList() = request { ApiClient.mainApi.getRewardList()?.filterNotNull() }

    suspend fun videoCard() = request { ApiClient.mainApi.receiveVideoCard() }

    suspend fun reportOpenRedPacket(applyId: Int) =
        request { ApiClient.create(RedPacketApi::class.java).reportOpen(BaseRequest(id = applyId)) }

    /** state 作为接通/挂断的类型，channelId 是房间，id 是流 */
    suspend fun answerOrHangup(channelId: String?, id: String?, state: Int) =
        request { ApiClient.mainApi.answerOrHangup(AnswerHangupRequest(channelId, id, state)) }
}
