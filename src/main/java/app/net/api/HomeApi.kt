/*
 * Declares the home screen's server calls. These cover user detail, a forced dialog, city info,
 * recommendations, home info, the filtered user list and the friend-making filter, along with the
 * man-side fast-match switches and batch greeting. Retrofit turns each suspend function into an
 * HTTP request and converts the body to the declared type.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.CityInfoBean
import com.garrovia.chat.common.net.entity.FastHeartResponse
import com.garrovia.chat.common.net.entity.HomeDialogBean
import com.garrovia.chat.common.net.entity.HomeFilterBean
import com.garrovia.chat.common.net.entity.HomeInfoBean
import com.garrovia.chat.common.net.entity.HomeListBean
import com.garrovia.chat.common.net.entity.HomePageBean
import com.garrovia.chat.common.net.entity.MatchSwitchBean
import com.garrovia.chat.common.net.entity.UserDetailBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface HomeApi {

    /**
     * Both query values are nullable, and Retrofit omits any parameter whose argument is null, so
     * a request may carry only one of them.
     */
    @GET("/home/userInfo")
    suspend fun getHomeUserInfo(
        @Query("targetUid") targetUid: String?,
        @Query("ttno") ttno: String?
    ): UserDetailBean

    @GET("/home/forceDialog")
    suspend fun getForceDialog(): HomeDialogBean?

    @GET("/home/getCityInfo")
    suspend fun getCityInfo(): CityInfoBean

    /**
     * Its path lives under /gift even though it is declared here, and its body is a generic
     * BaseRequest.
     */
    @POST("/gift/batchGreet")
    suspend fun batchGreet(@Body request: BaseRequest): FastHeartResponse

    /**
     * Both the list and its elements are declared nullable, so callers must null-check each entry
     * as well as the list.
     */
    @GET("/home/recommend")
    suspend fun getRecommend(): List<UserDetailBean?>?

    @GET("/v2/home/getHomeInfo")
    suspend fun getHomeInfo(): HomeInfoBean?

    @POST("/fastMatch/manSwitch")
    suspend fun switchManMatch(@Body request: BaseRequest): MatchSwitchBean?

    @GET("/home/getMakeFriendCond")
    suspend fun getMakeFriendCond(): HomeFilterBean?

    @GET("/home/userList")
    suspend fun getUserList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): HomePageBean<HomeListBean>?

    @POST("/fastMatch/restartManSwitch")
    suspend fun restartManSwitch(@Body request: BaseRequest): Any?

    @POST("/home/editMakeFriendCond")
    suspend fun editMakeFriendCond(@Body request: HomeFilterBean): Any?
}
