/*
 * Each method wraps one chat or main API call in BaseRepository.request and returns its
 * ApiResponse. The calling side builds its room from the callee's userId, and the called side from
 * the room id carried in the same bean. The answer check, answer-or-hangup and timeout pass
 * showError = false, which leaves the reaction to their result to the caller. Creating rooms,
 * refusing and reporting use request's default.
 */
package app.repository

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.AnswerHangupRequest
import com.garrovia.chat.common.net.entity.AudioTimeOutRequest
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.CreateCalledRoomRequest
import com.garrovia.chat.common.net.entity.CreateCallingRoomRequest
import com.garrovia.chat.common.net.entity.CreateRoomResponse
import com.garrovia.chat.common.net.entity.VideoReportRequest

/**
 * 通话房间接口：建房（主叫/被叫）、接听检查、接听或挂断、拒接、超时、举报。
 * type: "1" 语音，"2" 视频。
 */
class CallRoomService : BaseRepository() {

    suspend fun createCallingRoom(type: String, bean: AudioVideoCallBean): ApiResponse<CreateRoomResponse> =
        request { ApiClient.chatApi.createCallingRoom(CreateCallingRoomRequest(type, bean.userId)) }

    suspend fun createCalledRoom(type: String, bean: AudioVideoCallBean): ApiResponse<CreateRoomResponse> =
        request { ApiClient.chatApi.createCalledRoom(CreateCalledRoomRequest(type, bean.roomId)) }

    /** 1995: the caller's diamonds can't pay for the call; the screens offer a recharge. */
    suspend fun checkAnswer(roomId: String?): ApiResponse<Any> =
        request(showError = false) { ApiClient.chatApi.checkAnswer(VideoReportRequest(roomId)) }

    /** type 1 answers, 2 hangs up. */
    suspend fun answerOrHangup(roomId: String?, streamId: String?, type: Int): ApiResponse<Any?> =
        request(showError = false) { ApiClient.mainApi.answerOrHangup(AnswerHangupRequest(roomId, streamId, type)) }

    /**
     * Sends the same refuse endpoint and request body as HomeRepository.audioRefuse.
     */
    suspend fun refuseCall(roomId: String?): ApiResponse<Any> =
        request { ApiClient.chatApi.refuseCall(AudioTimeOutRequest(roomId)) }

    suspend fun notifyCallTimeOut(roomId: String?): ApiResponse<Any> =
        request(showError = false) { ApiClient.chatApi.callTimeout(AudioTimeOutRequest(roomId)) }

    /**
     * Puts the room and stream ids into one VideoReportRequest; checkAnswer builds the same type
     * from the room id alone.
     */
    suspend fun reportVideoCall(roomId: String?, streamId: String?): ApiResponse<Any> =
        request { ApiClient.chatApi.reportVideo(VideoReportRequest(roomId, streamId)) }
}
