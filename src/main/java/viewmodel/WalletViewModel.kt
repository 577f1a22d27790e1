/*
 * Fetches the balance through TopupRepository each time loadBalance runs. It publishes the result,
 * success or failure, to the private flow that balanceState exposes.
 */
package viewmodel

import app.repository.TopupRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BalanceBean
import unnamed.MutableEventFlow

/**
 * 钱包页：余额（GET /money/balance），成功、失败都交给 balanceState 的观察者。
 */
class WalletViewModel : BaseViewModel() {
    private val repository by lazy { TopupRepository() }

    private val balance = MutableEventFlow<BalanceBean>()

    fun balanceState(): MutableEventFlow<BalanceBean> = balance

    fun loadBalance() {
        launch({ repository.getBalance() }, balance)
    }
}
