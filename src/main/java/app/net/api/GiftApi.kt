/*
 * Groups gift, bag and flower calls. GET endpoints load panel gifts, bag products, box intros and
 * downloadable items. POST endpoints send greetings, gifts, bag items and flowers, and most of
 * these senders return a BalanceBean. Each suspend function must be called from a coroutine, and
 * Retrofit supplies the implementation.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.DownloadGift
import com.garrovia.chat.common.net.entity.GiftBoxIntro
import com.garrovia.chat.common.net.entity.GiftRequest
import com.garrovia.chat.common.net.entity.HeartResponse
import com.garrovia.chat.common.net.entity.ListBean
import com.garrovia.chat.common.net.entity.PanelGifts

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GiftApi {

    /**
     * Declared nullability differs between similar calls, such as sendGift and sendBagGift, so
     * callers must follow each method's own return type.
     */
    @POST("/gift/greet")
    suspend fun sendGreet(@Body request: BaseRequest): HeartResponse?

    @GET("/gift/box/intro")
    suspend fun getGiftBoxIntro(@Query("giftId") giftId: Int): GiftBoxIntro?

    @GET("/download/list")
    suspend fun getDownloadList(): ListBean<DownloadGift>?

    @GET("/gift/list")
    suspend fun getGiftList(
        @Query("targetUid") targetUid: String,
        @Query("type") type: Int,
        @Query("subtype") subType: String
    ): PanelGifts?

    @POST("/gift/sendGift")
    suspend fun sendGift(@Body request: BaseRequest): BalanceBean

    /**
     * Unlike the other send calls, this one takes a GiftRequest body rather than the generic
     * BaseRequest.
     */
    @POST("/bag/send")
    suspend fun sendBagGift(@Body request: GiftRequest): BalanceBean?

    @GET("/bag/products")
    suspend fun getBagProducts(): PanelGifts?

    @GET("/gift/panelGifts")
    suspend fun getPanelGifts(
        @Query("targetUid") targetUid: String
    ): PanelGifts

    /**
     * sendFlower and batchSendFlower share the BaseRequest body type. They differ in path and in
     * whether their BalanceBean result is declared nullable.
     */
    @POST("/gift/sendFlower")
    suspend fun sendFlower(@Body request: BaseRequest): BalanceBean?

    @POST("/gift/batchSendFlower")
    suspend fun batchSendFlower(@Body request: BaseRequest): BalanceBean

}
