/*
 * Declares three read-only GET calls for the entertainment hall: the table of play types, a page
 * of users filtered by type, and one user's info. Retrofit builds the implementation, and each
 * call suspends until the response body is converted.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.EntertainInfo
import com.garrovia.chat.common.net.entity.EntertainTable
import com.garrovia.chat.common.net.entity.HomeEntertainmentUser
import com.garrovia.chat.common.net.entity.PageBean

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Paths start with "/", so Retrofit resolves them from the base URL's host root. A null lastId
 * leaves that query parameter out of the request.
 */
interface EntertainmentApi {

    /**
     * 获取娱乐厅玩法列表
     * GET /entertainment/table
     */
    @GET("/entertainment/table")
    suspend fun getEntertainmentTable(): EntertainTable

    /**
     * 获取娱乐厅用户列表
     * GET /entertainment/list
     */
    @GET("/entertainment/list")
    suspend fun getEntertainmentList(
        @Query("type") type: Int,
        @Query("lastId") lastId: Int?
    ): PageBean<HomeEntertainmentUser>

    /**
     * 获取娱乐厅用户信息
     * GET /entertainment/info
     */
    @GET("/entertainment/info")
    suspend fun getEntertainmentInfo(@Query("targetUserId") targetUserId: String): EntertainInfo
}
