/*
 * Declares the suspend HTTP calls for the feed: the square's header data, feed and topic lists,
 * feed details, posting, commenting, praising, blessings and recommended users. Retrofit generates
 * the implementation, so each method's annotations alone fix its verb, path and where each
 * argument goes. List endpoints page with an optional lastId that is omitted from the query when
 * null. Their results come wrapped in PageBean, PageFeedLoveBean or ListBean.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.CommentNumber
import com.garrovia.chat.common.net.entity.EntertainTable
import com.garrovia.chat.common.net.entity.FeedComment
import com.garrovia.chat.common.net.entity.FeedHot
import com.garrovia.chat.common.net.entity.FeedLove
import com.garrovia.chat.common.net.entity.FeedNewBean
import com.garrovia.chat.common.net.entity.FeedTopic
import com.garrovia.chat.common.net.entity.HotBlessData
import com.garrovia.chat.common.net.entity.LifeMoment
import com.garrovia.chat.common.net.entity.ListBean
import com.garrovia.chat.common.net.entity.LoveBlessData
import com.garrovia.chat.common.net.entity.PageBean
import com.garrovia.chat.common.net.entity.PageFeedLoveBean
import com.garrovia.chat.common.net.entity.PraiseLog
import com.garrovia.chat.common.net.entity.PraiseNum
import com.garrovia.chat.common.net.entity.RecommendUserBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Most write calls take the generic BaseRequest body, so callers fill in the fields each endpoint
 * expects. deleteFeed is the exception: it sends its id as a query parameter on a POST.
 * deleteComment is the only method here whose result type is nullable. getRecommendUsers has no
 * default for its nullable type, so callers must pass it explicitly, and null omits it.
 */
interface FeedApi {

    /**
     * 娱乐广场 顶处数据
     */
    @GET("/feed/table")
    suspend fun getEntertainTable(): EntertainTable

    // 评论列表
    @GET("/feed/commentlist")
    suspend fun getCommentList(@Query("id") feedId: Int? = null): List<FeedComment>

    // 生活圈 评论 删除
    @POST("/feed/commentdelete")
    suspend fun deleteComment(@Body req: BaseRequest): CommentNumber?

    // 我的/他的 动态  是否显示 保密动态
    @POST("/feed/updateFeedSee")
    suspend fun updateFeedVisibility(@Body req: BaseRequest): Any

    // 爱豆 我的/他的 Tab热拍详情页
    @GET("/feed/hotDetail")
    suspend fun getHotFeedDetail(@Query("id") id: Int): FeedHot

    // 生活圈 动态 详情
    @GET("/feed/info")
    suspend fun getFeedInfo(@Query("id") id: Int): LifeMoment

    // 热拍祝福
    @POST("/feed/hotBless")
    suspend fun hotBless(@Body req: BaseRequest): HotBlessData

    // 我的台词列表
    @GET("/feed/mylist")
    suspend fun getMyFeedList(@Query("lastId") lastId: Int? = null): PageBean<LifeMoment>

    /**
     * 动态列表
     * feedTopicId 话题ID
     */
    @GET("/feed/listNew")
    suspend fun getFeedList(
        @Query("type") type: Int,
        @Query("lastId") lastId: Int? = null,
        @Query("feedTopicId") feedTopicId: Int? = null
    ): PageBean<FeedNewBean>

    /**
     * The counts arrive as an untyped map, so callers must look up entries by key and cast each
     * value; a missing key only shows up at that lookup.
     */
    @GET("/feed/praiseNewNum")
    suspend fun getPraiseNewNum(): Map<String, Any>

    // 生活圈 动态 发布
    @POST("/feed/post")
    suspend fun postFeed(@Body request: BaseRequest): Any

    // 生活圈 动态 发布评论
    @POST("/feed/comment")
    suspend fun commentFeed(@Body request: BaseRequest): CommentNumber

    /**
     * Both parameters are optional and each is omitted from the query when null, so a call with no
     * arguments sends no filter at all.
     */
    @GET("/feed/praiseLog")
    suspend fun getPraiseLog(
        @Query("lastId") lastId: Int? = null, // 上次最后一个id，第一页可以传空
        @Query("type") type: Int? = null
    ): PageBean<PraiseLog>

    // 爱豆 我的/他的 “他关注的动态”
    @GET("/feed/loveList")
    suspend fun getLoveList(@Query("lastId") lastId: Int? = null): PageFeedLoveBean<FeedLove>

    // 生活圈 删除我的 动态
    @POST("/feed/delete")
    suspend fun deleteFeed(@Query("id") id: Int): Any

    // 话题列表
    @GET("/feed/topics")
    suspend fun getFeedTopics(@Query("showType") showType: Int): List<FeedTopic>

    // 爱豆送祝福
    @POST("/feed/loveBless")
    suspend fun loveBless(@Body req: BaseRequest): LoveBlessData

    // 生活圈 动态点赞
    @POST("/feed/praise")
    suspend fun praiseFeed(@Body req: BaseRequest): PraiseNum

    // 爱豆 他的Tab爱豆台词详情
    @GET("/feed/loveDetail")
    suspend fun getLoveDetail(@Query("id") id: Int): FeedLove

    // 话题详情
    @GET("/feed/topicInfo")
    suspend fun getTopicInfo(@Query("feedTopicId") id: Int): FeedTopic


    // 生活圈 他人动态列表
    @GET("/feed/otherlist")
    suspend fun getUserFeedList(
        @Query("uid") uid: String,
        @Query("lastId") lastId: Int? = null,
    ): PageBean<LifeMoment>

    // 推荐用户列表
    @GET("/feed/recommendUserList")
    suspend fun getRecommendUsers(@Query("type") type: Int?): ListBean<RecommendUserBean>

}
