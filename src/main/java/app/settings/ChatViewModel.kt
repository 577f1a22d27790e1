/*
 * selectPayMethod parses the method string, and anything that is not a number becomes 0, so "2"
 * gives 2 while "x" gives 0. createOrder sends the goods id with the method string it is given,
 * and launch delivers the order to payState.
 */
package app.settings

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.CreateVipOrderRequest
import com.garrovia.chat.common.net.entity.PayInfoBean
import unnamed.MutableEventFlow

/**
 * H5 开通 VIP：记下所选的支付方式（1 微信，2 支付宝，7 荣耀），下单（POST /v2/vip/createOrder）后
 * 把订单交给 payState，由页面去支付。
 */
class ChatViewModel : BaseViewModel() {
    private val repository by lazy { BaseRepository() }
    private var payMethod = 0

    val payState = MutableEventFlow<PayInfoBean>()

    fun selectPayMethod(method: String) {
        payMethod = method.toIntOrNull() ?: 0
    }

    fun currentPayMethod(): Int = payMethod

    fun createOrder(goodsId: Int, method: String) {
        launch({ repository.request { ApiClient.walletApi.createVipOrder(CreateVipOrderRequest(goodsId, method)) } }, payState)
    }
}
