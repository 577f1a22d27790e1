/*
 * Each method wraps one main API call in BaseRepository.request and returns its ApiResponse. bind
 * passes the authorization code and the platform type into ThirdLoginRequest and gets back a
 * MyDetailBean. Unbinding Alipay takes no arguments, while a bank card is chosen by its id.
 */
package app.repository

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.AliUnBindRequest
import com.garrovia.chat.common.net.entity.AlipayAuthSign
import com.garrovia.chat.common.net.entity.BankUnBindRequest
import com.garrovia.chat.common.net.entity.MyDetailBean
import com.garrovia.chat.common.net.entity.ThirdLoginRequest

/**
 * 第三方账号绑定与解绑：绑定（POST /user/thirdBind）、支付宝授权签名、解绑支付宝和银行卡。
 */
class ThirdBindRepository : BaseRepository() {

    suspend fun bind(type: Int, code: String): ApiResponse<MyDetailBean> = request {
        ApiClient.mainApi.bindThirdParty(ThirdLoginRequest(code, type))
    }

    suspend fun alipayAuthSign(): ApiResponse<AlipayAuthSign> = request {
        ApiClient.mainApi.getAlipayAuthSign()
    }

    suspend fun unbindAlipay(): ApiResponse<Any> = request {
        ApiClient.mainApi.unbindThirdParty(AliUnBindRequest())
    }

    suspend fun unbindBankCard(id: Int): ApiResponse<Any> = request {
        ApiClient.mainApi.unbindBankCard(BankUnBindRequest(id))
    }
}
