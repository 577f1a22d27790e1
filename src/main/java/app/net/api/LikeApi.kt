/*
 * Declares the suspend HTTP calls for likes: the new-like total, the like-me list, the like
 * history filtered by type, and the POST that likes a user.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.LikeHistoryBean
import com.garrovia.chat.common.net.entity.LikeMeBean
import com.garrovia.chat.common.net.entity.LikeMeTotal
import com.garrovia.chat.common.net.entity.UserId

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LikeApi {

    @GET("/like/newLikeMeTotal")
    suspend fun getNewLikeMeTotal(): LikeMeTotal

    // 喜欢列表
    @GET("/like/likeMeList")
    suspend fun getLikeMeList(@Query("lastId") lastId: Int? = null): LikeMeBean

    // 喜欢历史
    @GET("/like/myLikeList")
    suspend fun getMyLikeList(
        @Query("type") type: Int,
        @Query("lastId") lastId: Int? = null
    ): LikeHistoryBean

    // 喜欢 搭讪
    @POST("/like/flop")
    suspend fun flopUser(@Body body: UserId): Any
}
