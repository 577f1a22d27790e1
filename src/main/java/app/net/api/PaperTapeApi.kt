/*
 * Declares the Retrofit service for letter-paper endpoints. Two GETs fetch the list, filtered by a
 * caller-built query map, and the free-paper count. Two POSTs send a reply or a new paper as a
 * BaseRequest body.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.TipsCountBean
import com.garrovia.chat.common.net.entity.TipsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Each method is a suspend call, so Retrofit returns the converted body directly, and a non-2xx
 * response is thrown as an HttpException rather than returned. Paths begin with '/', so they
 * resolve against the host root of the base URL.
 */
interface PaperTapeApi {
    /**
     * 获取信纸列表
     */
    @GET("/paperTape/getPaperTape")
    suspend fun getPaperTape(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): TipsResponse

    /**
     * 获取免费信纸数量
     */
    @GET("/paperTape/getFreePaperTapeNum")
    suspend fun getFreePaperTapeNum(): TipsCountBean

    /**
     * 回复信纸
     */
    @POST("/paperTape/replyPaperTape")
    suspend fun replyPaperTape(@Body request: BaseRequest): Any

    /**
     * 创建信纸
     */
    @POST("/paperTape/createPaperTape")
    suspend fun createPaperTape(@Body request: BaseRequest): Any
}
