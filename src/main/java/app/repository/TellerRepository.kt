/*
 * Both calls go through the wallet API inside BaseRepository.request. The bank card check sends
 * its four fields as a plain map, so the JSON keys are exactly the strings written there and must
 * match what the server reads.
 */
package app.repository

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BankcardResp
import com.garrovia.chat.common.net.entity.TrueName

/**
 * 提现账户：实名信息（打码后，GET /user/getHideRealInfo）和银行卡校验（POST
 * /user/verifyWithdrawBankcard，通过后向预留手机号发验证码）。
 */
class TellerRepository : BaseRepository() {

    suspend fun getHideRealInfo(): ApiResponse<TrueName> = request {
        ApiClient.walletApi.getHiddenRealInfo()
    }

    suspend fun verifyBankcard(mobile: String, cardNo: String, trueName: String, idNumber: String): ApiResponse<BankcardResp> =
        request {
            ApiClient.walletApi.verifyWithdrawBankcard(
                mapOf("mobile" to mobile, "cardNo" to cardNo, "trueName" to trueName, "idNumber" to idNumber)
            )
        }
}
