/*
 * Declares the Retrofit service for money: balance and the hidden real-name lookup, recharge
 * products, order creation and query, VIP orders, coin exchange, asset log pages, backpack coupons
 * and coupon validity. It also covers the withdrawal page, the bankcard check and the withdrawal
 * application. Order creation and order query all return PayInfoBean. exchangeMoney and
 * exchangeMoneyV2 hit different paths and decode into different models, GoodsResponse and
 * ExchangeResponse. applyWithdraw answers with the same TellerDrawPage model as getWithdrawPage.
 */
package app.net.api

import com.garrovia.chat.common.net.entity.AssetLog
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BankcardResp
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.CheckCouponResponse
import com.garrovia.chat.common.net.entity.CouponResponse
import com.garrovia.chat.common.net.entity.CreateVipOrderRequest
import com.garrovia.chat.common.net.entity.DrawApply
import com.garrovia.chat.common.net.entity.ExchangeResponse
import com.garrovia.chat.common.net.entity.GoodsResponse
import com.garrovia.chat.common.net.entity.PageBean
import com.garrovia.chat.common.net.entity.PayInfoBean
import com.garrovia.chat.common.net.entity.TellerDrawPage
import com.garrovia.chat.common.net.entity.TrueName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * getAssetLogList accepts only Int query values. The other QueryMap methods accept Any and send
 * each value's toString(), and a null key or value in any of these maps makes Retrofit throw
 * before the request is sent. verifyWithdrawBankcard posts a plain String-to-String map as its
 * body, which the configured converter serializes. Suspend calls throw on non-2xx responses
 * instead of returning a model.
 */
interface WalletApi {
    /**
     * 获取余额
     */
    @GET("/money/balance")
    suspend fun getBalance(): BalanceBean

    /**
     * 获取充值列表
     */
    @GET("/recharge/productlist")
    suspend fun getProductList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): GoodsResponse

    /**
     * 获取兑换商品列表
     */
    @GET("/money/productlist")
    suspend fun getExchangeProducts(): ExchangeResponse

    /**
     * 获取资产日志
     */
    @GET("/money/assetLogList")
    suspend fun getAssetLogList(@QueryMap map: Map<String, @JvmSuppressWildcards Int>): PageBean<AssetLog>

    /**
     * 获取隐藏的实名信息
     */
    @GET("/user/getHideRealInfo")
    suspend fun getHiddenRealInfo(): TrueName

    /**
     * 兑换
     */
    @POST("/money/exchange")
    suspend fun exchangeMoney(@Body request: BaseRequest): GoodsResponse

    /**
     * 兑换 V2
     */
    @POST("/money/exchangeV2")
    suspend fun exchangeMoneyV2(@Body request: BaseRequest): ExchangeResponse

    /**
     * 创建充值订单 V2
     */
    @POST("/v2/recharge/order")
    suspend fun createRechargeOrder(@Body request: BaseRequest): PayInfoBean

    /**
     * 查询充值订单
     */
    @GET("/recharge/orderQuery")
    suspend fun queryRechargeOrder(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): PayInfoBean

    /**
     * 创建 VIP 订单
     */
    @POST("/v2/vip/createOrder")
    suspend fun createVipOrder(@Body body: CreateVipOrderRequest): PayInfoBean

    /**
     * 获取背包列表 (优惠券)
     */
    @GET("/backpack/list")
    suspend fun listBackpack(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): CouponResponse

    /**
     * 检查优惠券是否有效
     */
    @GET("/backpack/checkValid")
    suspend fun checkCouponValid(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): CheckCouponResponse

    /**
     * 提款页
     */
    @GET("/money/withdrawPage")
    suspend fun getWithdrawPage(): TellerDrawPage

    /**
     * 验证提款银行卡
     */
    @POST("/user/verifyWithdrawBankcard")
    suspend fun verifyWithdrawBankcard(@Body map: Map<String, String>): BankcardResp

    /**
     * 申请提款
     */
    @POST("/money/withdrawApply")
    suspend fun applyWithdraw(@Body drawApply: DrawApply): TellerDrawPage
}
