/*
 * Declares the suspend HTTP calls behind chat. These cover conversation info and unread counts,
 * pinned conversations, close friends, message income and tasks, and the call flow of room
 * creation, refusal, timeout, reporting and pre-call checks. Retrofit builds the implementation
 * from the annotations, so each method is one request whose verb, path and parameter placement
 * come only from its annotations. Several calls return Any, so callers get no typed result and can
 * rely only on the call finishing without throwing.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.AudioTimeOutRequest
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.CallRecordsResponse
import com.garrovia.chat.common.net.entity.ChatUnReadResponse
import com.garrovia.chat.common.net.entity.CreateCalledRoomRequest
import com.garrovia.chat.common.net.entity.CreateCallingRoomRequest
import com.garrovia.chat.common.net.entity.CreateRoomResponse
import com.garrovia.chat.common.net.entity.GiveMeFlowerBean
import com.garrovia.chat.common.net.entity.ImChatResponse
import com.garrovia.chat.common.net.entity.ImCloseFriendResponse
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.MessageIncomeResponse
import com.garrovia.chat.common.net.entity.MessageTaskResponse
import com.garrovia.chat.common.net.entity.PageBean
import com.garrovia.chat.common.net.entity.PinnedConversationRequest
import com.garrovia.chat.common.net.entity.SendCommonWordsRequest
import com.garrovia.chat.common.net.entity.VideoReportRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path the base URL carries. createCallingRoom and createCalledRoom both post to
 * /zego/createRoom and differ only in the request body type.
 */
interface ChatApi {

    /**
     * The map entries become query parameters, and Retrofit rejects null keys or values, so
     * callers must leave absent fields out of the map.
     */
    @GET("/chat/info")
    suspend fun getChatInfo(@QueryMap request: MutableMap<String, Any>): ImChatResponse

    // 消息未读数
    @GET("/chat/unread")
    suspend fun getUnreadChat(): ChatUnReadResponse

    @POST("/commonWords/send")
    suspend fun sendCommonWords(@Body request: SendCommonWordsRequest): Any

    @POST("/gift/receiveFlower")
    suspend fun receiveFlower(@QueryMap request: MutableMap<String, Any>): GiveMeFlowerBean

    // 用户收益
    @POST("/tecent/getMessageIncome")
    suspend fun getMessageIncome(@Body request: BaseRequest): MessageIncomeResponse

    // 取关
    @POST("/user/deleteCloseFriends")
    suspend fun deleteCloseFriends(@Body request: BaseRequest): Any

    // 任务列表
    @GET("/task/messagePage")
    suspend fun getMessageTasks(): List<MessageTaskResponse>

    // 创建通话房间
    @POST("/zego/createRoom")
    suspend fun createCallingRoom(@Body request: CreateCallingRoomRequest): CreateRoomResponse

    // 取消通话
    @POST("/zego/refuseCall")
    suspend fun refuseCall(@Body request: AudioTimeOutRequest): Any

    // 超时
    @POST("/zego/callTimeout")
    suspend fun callTimeout(@Body request: AudioTimeOutRequest): Any

    // 收到电话获取房间
    @POST("/zego/createRoom")
    suspend fun createCalledRoom(@Body request: CreateCalledRoomRequest): CreateRoomResponse

    // 举报
    @POST("/zego/report")
    suspend fun reportVideo(@Body request: VideoReportRequest): Any

    // 分页获取最新通话记录
    @GET("/zego/calllog")
    suspend fun callRecords(@Query("lastId") lastId: Int? = null): PageBean<CallRecordsResponse>?

    @POST("/zego/answerCheck")
    suspend fun checkAnswer(@Body request: VideoReportRequest): Any

    // 获取置顶列表
    @GET("/chat/pinnedList")
    suspend fun getPinnedConversationList(): MutableList<ImRecentConversation>?

    // 取消置顶列表
    @POST("/chat/cancelPinned")
    suspend fun cancelPinned(@QueryMap request: MutableMap<String, Any>): Any

    /**
     * Unlike cancelPinned, which returns Any, this call gives back a list of conversations.
     */
    @POST("/chat/setPinned")
    suspend fun setPinnedConversation(@Body request: PinnedConversationRequest): MutableList<ImRecentConversation>

    /**
     * Paged by lastId, and a null lastId leaves the parameter out of the query entirely;
     * checkBeforeCall treats its optional token and source the same way.
     */
    @GET("/user/closefriends")
    suspend fun closeFriend(@Query("lastId") lastId: Int? = null): PageBean<ImCloseFriendResponse>

    // 打电话之前状态检测
    @GET("/chat/checkBeforeCall")
    suspend fun checkBeforeCall(
        @Query("targetUid") targetUid: String,
        @Query("type") type: Int,
        @Query("yidun_token") token: String? = null,
        @Query("source") source: Int? = null
    ): Any

    /**
     * Takes the generic BaseRequest, so the caller sets the fields the server needs and this
     * signature does not enforce them.
     */
    @POST("/user/setCloseFriendTop")
    suspend fun setCloseFriendTop(@Body request: BaseRequest): Any
}
