/*
 * Declares the Retrofit service for the current user's account. It covers profile fetch and edit,
 * daily check-in, online status, hidden and block lists, message-permission settings, account
 * cancellation and logout. It also covers identity checks for face, real-name and ID card, spread
 * over separate /auth, /ali and /user paths, plus invite code, avatar, career search and teen
 * mode. Each method maps to one HTTP call whose parameters travel as @Query values, a @QueryMap,
 * or a @Body serialized by the configured converter. Suspend methods return the converted response
 * or throw on failure, and the interface holds no state between calls.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.AccountCancelNoticeResponse
import com.garrovia.chat.common.net.entity.AppActivityBean
import com.garrovia.chat.common.net.entity.AvatarRequest
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.BlackBean
import com.garrovia.chat.common.net.entity.EditInfoBean
import com.garrovia.chat.common.net.entity.EditRequest
import com.garrovia.chat.common.net.entity.IdCardRequest
import com.garrovia.chat.common.net.entity.MyDetailBean
import com.garrovia.chat.common.net.entity.MyInfo
import com.garrovia.chat.common.net.entity.PermissionSetResponse
import com.garrovia.chat.common.net.entity.RealPeopleCertifyIdResponse
import com.garrovia.chat.common.net.entity.RealPeopleCertifyInfoResponse
import com.garrovia.chat.common.net.entity.SetPermissionInfoRequest
import com.garrovia.chat.common.net.entity.SignSuccess
import com.garrovia.chat.common.net.entity.TodaySignInRecord
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserApi {
    /**
     * 获取当前用户信息
     */
    @GET("/v2/getMyInfo")
    suspend fun getMyInfo(): MyInfo

    /**
     * 获取签到信息
     */
    @GET("/v2/checkin/info")
    suspend fun getSignInInfo(): TodaySignInRecord

    /**
     * 执行签到
     */
    @GET("/v2/checkin/exec")
    suspend fun executeSignIn(): SignSuccess

    /**
     * 获取活动弹窗
     */
    @GET("/home/activeDialog")
    suspend fun getActiveDialog(): AppActivityBean

    /**
     * 切换在线状态
     */
    @POST("/user/switch")
    suspend fun switchOnlineState(@Query("onlineState") status: Int): Any

    /**
     * 获取隐藏名单列表
     */
    @GET("/user/hidelist")
    suspend fun getHiddenList(): List<BlackBean>

    /**
     * 获取黑名单列表
     */
    @GET("/user/blacklist")
    suspend fun getBlacklist(): List<BlackBean>

    /**
     * 添加到隐藏名单
     */
    @POST("/user/hidelistAdd")
    suspend fun addToBlacklist(@Body request: BaseRequest): Any

    /**
     * 从隐藏名单移除
     */
    @POST("/user/hidelistRemove")
    suspend fun removeFromBlacklist(@Body request: BaseRequest): Any

    /**
     * 编辑个人信息
     */
    @POST("/user/edit")
    suspend fun editUserInfo(@Body body: EditRequest): MyDetailBean

    /**
     * 获取权限设置
     */
    @GET("/userMessageSetting/info")
    suspend fun getPermissionSettings(): PermissionSetResponse

    /**
     * 修改权限设置
     */
    @POST("/userMessageSetting/edit")
    suspend fun editPermissionSettings(@Body body: SetPermissionInfoRequest): Any

    /**
     * 获取注销提示
     */
    @GET("/user/accountCancelNotice")
    suspend fun getAccountCancelNotice(): AccountCancelNoticeResponse

    /**
     * 注销账号
     */
    @POST("/user/accountCancel")
    suspend fun cancelAccount(@Query("phoneVerify") phoneVerify: String = "1"): AccountCancelNoticeResponse

    /**
     * 获取人脸认证结果
     */
    @GET("/auth/faceResult")
    suspend fun getFaceResult(@Query("orderNo") orderNo: String): Any

    /**
     * 获取人脸认证描述
     */
    @GET("/ali/faceVerifyDescribe")
    suspend fun getFaceVerifyDescribe(@Query("certifyId") certifyId: String): Any

    /**
     * 获取实名认证结果
     */
    @GET("/auth/realNameResult")
    suspend fun getRealNameResult(@Query("orderNo") orderNo: String): Any

    /**
     * 提交实名认证信息
     */
    @GET("/auth/realNameVerify")
    suspend fun verifyRealName(
        @Query("idNumber") idNumber: String, @Query("name") name: String, @Query("metaInfo") metaInfo: String
    ): RealPeopleCertifyInfoResponse

    /**
     * 获取真人认证结果
     */
    @GET("/ali/realPeopleVerifyResult")
    suspend fun getRealPeopleVerifyResult(@Query("type") type: Int, @Query("bizId") bizId: String): Any

    /**
     * 获取真人认证信息
     */
    @GET("/auth/faceVerify")
    suspend fun getFaceVerify(): RealPeopleCertifyInfoResponse

    /**
     * 获取真人认证 ID
     */
    @GET("/ali/faceVerifyCertifyId")
    suspend fun getFaceVerifyCertifyId(@Query("metaInfo") metaInfo: String): RealPeopleCertifyIdResponse

    /**
     * 用户信息检查
     */
    @POST("/user/infoCheck")
    suspend fun checkUserInfo(@Body body: BaseRequest): EditInfoBean

    /**
     * 保存邀请码
     */
    @POST("/user/saveInviteCode")
    suspend fun saveInviteCode(@Body body: BaseRequest): Any

    /**
     * 获取身体部位列表
     */
    @GET("/user/info/listBodyPart")
    suspend fun getBodyParts(@Query("displayType") displayType: Int): List<String>

    /**
     * 身份证实名认证
     */
    @POST("/user/idcardVerify")
    suspend fun verifyIdCard(@Body body: IdCardRequest): Any

    /**
     * 阿里云身份证实名认证
     */
    @GET("/ali/idcardVerify")
    suspend fun verifyIdCardAli(
        @Query("idNumber") idNumber: String, @Query("name") name: String, @Query("metaInfo") metaInfo: String
    ): RealPeopleCertifyIdResponse

    /**
     * 设置登录密码
     */
    @POST("/user/setLoginPassword")
    suspend fun setLoginPassword(@Body body: BaseRequest): Any

    /**
     * 修改用户头像
     */
    @POST("/user/setAavatar")
    suspend fun setAvatar(@Body body: AvatarRequest): Any

    /**
     * 搜索行业
     */
    @GET("/user/career/search")
    suspend fun searchCareers(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): List<String>

    /**
     * 开启青少年模式
     */
    @POST("/user/openTeenMode")
    suspend fun openTeenMode(@Body body: BaseRequest): Any

    /**
     * 关闭青少年模式
     */
    @POST("/user/closeTeenMode")
    suspend fun closeTeenMode(@Body body: BaseRequest): Any

    /**
     * 退出登录
     */
    @POST("/user/logout")
    suspend fun logout(): Any
}
