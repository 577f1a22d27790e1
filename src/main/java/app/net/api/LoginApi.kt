/*
 * Declares the suspend HTTP calls for signing in by account, phone, one-key or third-party
 * authorization. It also fetches a random nickname and saves a new user's profile.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.EditForNewUserRequest
import com.garrovia.chat.common.net.entity.LoginResponse
import com.garrovia.chat.common.net.entity.RandomNickname
import com.garrovia.chat.common.net.entity.ThirdLoginRequest
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoginApi {
    /**
     * Only this sign-in variant declares a nullable result, so its callers must handle null; the
     * phone, one-key and third-party calls return LoginResponse directly.
     */
    @POST("/customer/login")
    suspend fun login(@Body request: BaseRequest): LoginResponse?

    /**
     * 手机号登陆
     */
    @POST("/customer/phonelogin")
    suspend fun phoneLogin(@Body request: BaseRequest): LoginResponse

    @POST("/customer/onekeyLogin")
    suspend fun oneKeyLogin(@Body request: BaseRequest): LoginResponse


    /**
     * 三方授权登录
     */
    @POST("/customer/thirdLogin")
    suspend fun thirdLogin(@Body request: ThirdLoginRequest): LoginResponse

    @GET("/user/getRandomNickname")
    suspend fun getRandomNickname(): RandomNickname

    @POST("/user/editForNewUser")
    suspend fun editNewUser(@Body request: EditForNewUserRequest): UserBaseInfoResponse
}
