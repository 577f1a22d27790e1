/*
 * Loads the real-name info for the bind screen and submits the bank-card check. TellerRepository
 * makes both calls, and each result goes to its own flow.
 */
package viewmodel

import app.repository.TellerRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BankcardResp
import com.garrovia.chat.common.net.entity.TrueName
import unnamed.MutableEventFlow

/**
 * 绑定提现账户：读取实名信息，校验银行卡（卡号、预留手机号、姓名，多卡模式下加身份证号）。
 */
class TellerBindViewModel : BaseViewModel() {
    /**
     * Lazy, so the repository is created on the first request, not with the model.
     */
    private val repository by lazy { TellerRepository() }

    val trueNameState = MutableEventFlow<TrueName>()

    val bindBankcardState = MutableEventFlow<BankcardResp>()

    fun loadTrueName() {
        launch({ repository.getHideRealInfo() }, trueNameState)
    }

    fun bindBankcard(mobile: String, cardNo: String, trueName: String, idNumber: String) {
        launch({ repository.verifyBankcard(mobile, cardNo, trueName, idNumber) }, bindBankcardState)
    }
}
