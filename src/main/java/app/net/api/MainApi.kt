/*
 * Collects the app's general server calls in one Retrofit interface. These include banners,
 * blacklist and follow, SMS codes, device and log upload, VIP and payment channels, common
 * phrases, third-party, bank and phone binding, reports, call checks, version, config and user
 * info. Every method is a suspend function, so it must run inside a coroutine; it returns the
 * converted body or throws when the HTTP call fails. Many POST calls share the generic BaseRequest
 * body, while others take a dedicated request type, and results that carry nothing structured are
 * typed Any?.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.AliToken
import com.garrovia.chat.common.net.entity.AliUnBindRequest
import com.garrovia.chat.common.net.entity.AlipayAuthSign
import com.garrovia.chat.common.net.entity.AnswerHangupRequest
import com.garrovia.chat.common.net.entity.AppConfigBean
import com.garrovia.chat.common.net.entity.BankUnBindRequest
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.BindPhoneRequest
import com.garrovia.chat.common.net.entity.BuyVipResponse
import com.garrovia.chat.common.net.entity.CheckHasCallResponse
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.net.entity.DeleteCommonWordRequest
import com.garrovia.chat.common.net.entity.DeviceRequest
import com.garrovia.chat.common.net.entity.DeviceResponse
import com.garrovia.chat.common.net.entity.DiamondGoldVipOrderRequest
import com.garrovia.chat.common.net.entity.EditCommonWordsRequest
import com.garrovia.chat.common.net.entity.FigureApplyResponse
import com.garrovia.chat.common.net.entity.FriendsFollowFansBean
import com.garrovia.chat.common.net.entity.HTlogRequest
import com.garrovia.chat.common.net.entity.IMQinMiBean
import com.garrovia.chat.common.net.entity.ImSigResponse
import com.garrovia.chat.common.net.entity.LocationBean
import com.garrovia.chat.common.net.entity.MyDetailBean
import com.garrovia.chat.common.net.entity.PageBean
import com.garrovia.chat.common.net.entity.ProvinceBean
import com.garrovia.chat.common.net.entity.QuitInfoResponse
import com.garrovia.chat.common.net.entity.RechargeType
import com.garrovia.chat.common.net.entity.Remark
import com.garrovia.chat.common.net.entity.ReportPayingBean
import com.garrovia.chat.common.net.entity.ReportRequest
import com.garrovia.chat.common.net.entity.RewardListResponse
import com.garrovia.chat.common.net.entity.SendProductRequest
import com.garrovia.chat.common.net.entity.ThirdLoginRequest
import com.garrovia.chat.common.net.entity.TopicP2PFemaleResponse
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse
import com.garrovia.chat.common.net.entity.UserConfigBean
import com.garrovia.chat.common.net.entity.UserOnlineListResponse
import com.garrovia.chat.common.net.entity.VersionBean
import com.garrovia.chat.common.net.entity.VideoCardResponse
import com.garrovia.chat.common.net.entity.WhoSeeMeResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MainApi {

    // 轮播图
    @GET("/home/getBannerList")
    suspend fun getBannerList(@Query("location") location: Int): BannerResponse?

    // 黑名单
    @POST("/user/blacklistRemove")
    suspend fun removeFromBlacklist(@Body request: BaseRequest): Any?

    @POST("/follow")
    suspend fun followUser(@Body request: BaseRequest): Any?

    @GET("/sms/send")
    suspend fun sendSms(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): CodeResponse?

    @POST("/app/gather/device")
    suspend fun gatherDevice(@Body request: DeviceRequest): DeviceResponse?

    @GET("/task/dialog1rmb")
    suspend fun getTaskDialog(@Query("taskId") tasksId: Int): Any?

    @POST("/bag/sendProduct")
    suspend fun sendProduct(@Body body: SendProductRequest): Any?

    @GET("/sms/sendfornologin")
    suspend fun sendSmsNoLogin(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): CodeResponse?

    /**
     * 获取vip
     */
    @GET("/vip")
    suspend fun getVip(): BuyVipResponse?

    /**
     * 获取地理位置信息
     */
    @GET("/user/region")
    suspend fun getRegion(): List<ProvinceBean?>?

    @GET("/intimacy/cpInfo")
    suspend fun getCpInfo(@Query("targetId") targetId: String): IMQinMiBean?

    @POST("/user/setUserRemark")
    suspend fun setUserRemark(@Body remark: Remark): Map<String, String>?

    @GET("/user/generalSettingOption")
    suspend fun getGeneralSettings(): UserConfigBean?

    @GET("/user/alipayLoginAuthSign")
    suspend fun getAlipayAuthSign(): AlipayAuthSign?
    /**
     * 形象展示
     */
    @GET("/home/getFigureApplyInfo")
    suspend fun getFigureApplyInfo(): FigureApplyResponse?

    /**
     * 创建常用语
     */
    @POST("/commonWords/create")
    suspend fun createCommonWords(@Body request: EditCommonWordsRequest): Any?

    /**
     * 发送反馈
     */
    @POST("/app/feedback")
    suspend fun sendFeedback(@Body body: BaseRequest): Any?

    /**
     * 领取视频卡
     */
    @GET("/backpack/videoCard/receive")
    suspend fun receiveVideoCard(): VideoCardResponse?

    /**
     * 第三方账号绑定
     */
    @POST("/user/thirdBind")
    suspend fun bindThirdParty(@Body request: ThirdLoginRequest): MyDetailBean?

    @POST("/user/onlineUserStatus")
    suspend fun getOnlineUserStatus(@Body request: BaseRequest): UserOnlineListResponse?

    @POST("/app/easyReport")
    suspend fun reportEasy(@Body request: BaseRequest): Any?

    @GET("/app/online")
    suspend fun getOnline(@Query("type") type: Int): Any?

    @GET("/visitor")
    suspend fun getVisitor(@Query("lastId") lastId: Int? = null): WhoSeeMeResponse?

    @POST("/app/log")
    suspend fun uploadLog(@Body request: HTlogRequest): Any?

    @POST("/user/logout")
    suspend fun logout(): Any?

    /**
     * 第三方账号解绑
     */
    @POST("/user/thirdUnbind")
    suspend fun unbindThirdParty(@Body request: AliUnBindRequest): Any?

    /**
     * 邀请真人认证
     */
    @GET("/home/inviteRealVerify")
    suspend fun inviteRealVerify(@Query("targetUid") targetUid: String): Any?

    @POST("/user/blacklistAdd")
    suspend fun addToBlacklist(@Body request: BaseRequest): Any?

    /**
     * 获取版本信息
     */
    @GET("/app/version")
    suspend fun getVersion(): VersionBean?

    /**
     * 会员兑换
     */
    @POST("/vip/exchange")
    suspend fun exchangeVip(@Body body: DiamondGoldVipOrderRequest): Any?

    @POST("/zego/answerOrHangup")
    suspend fun answerOrHangup(@Body body: AnswerHangupRequest): Any?

    /**
     * 获取支付渠道
     */
    @POST("/rechargeMix/payChannel")
    suspend fun getPayChannel(): RechargeType?

    /**
     * 删除常用语
     */
    @POST("/commonWords/delete")
    suspend fun deleteCommonWords(@Body request: DeleteCommonWordRequest): Any?

    @GET("/follow/list")
    suspend fun getFriendFollowFans(
        @Query("lastId") lastId: Int? = null,
        @Query("type") type: Int,
    ): PageBean<FriendsFollowFansBean>?

    /**
     * 验证短信验证码
     */
    @POST("/user/smsVerify")
    suspend fun verifySms(@Body body: BaseRequest): Any?

    /**
     * 获取Ali token
     */
    @GET("/ali/token")
    suspend fun getAliToken(): AliToken?

    /**
     * 个人基础信息
     */
    @GET("/user/baseinfo")
    suspend fun getBaseInfo(): UserBaseInfoResponse?

    @GET("/home/getRewardList")
    suspend fun getRewardList(): List<RewardListResponse?>?

    @POST("/user/reportPoi")
    suspend fun reportPoi(@Body body: BaseRequest): LocationBean?

    @POST("/app/report")
    suspend fun report(@Body body: ReportRequest): Any?

    @POST("/user/bankCardUnbind")
    suspend fun unbindBankCard(@Body request: BankUnBindRequest): Any?

    @GET("/zego/checkHasCall")
    suspend fun checkHasCall(): CheckHasCallResponse?

    @GET("/app/config")
    suspend fun getAppConfig(@Query("imei")imei:String?,@Query("oaid")oaid:String?): AppConfigBean?

    /**
     * 主页个人信息
     */
    @GET("/user/info")
    suspend fun getUserInfo(): MyDetailBean?

    @GET("/tecent/usersig")
    suspend fun getImSig(): ImSigResponse?

    @GET("/user/quit/info")
    suspend fun getQuitInfo(@Query("userId") userId: String): QuitInfoResponse?

    @POST("/userStatus/reportPaying")
    suspend fun reportPaying(@Body body: ReportPayingBean): Any?

    @GET("/home/getMsgListWindows")
    suspend fun getMsgListWindows(): List<RewardListResponse?>?

    @GET("/commonWords")
    suspend fun getCommonWords(): TopicP2PFemaleResponse?

    /**
     * 绑定手机号
     */
    @POST("/user/bindPhone")
    suspend fun bindPhone(
        @Body request: BindPhoneRequest
    ): Any?
}
