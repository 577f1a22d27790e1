/*
 * Sends a flower to a user through a lazily built FlowerRepo and passes the returned balance to
 * the balance event flow for observers.
 */
package app.user

import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BalanceBean
import unnamed.MutableEventFlow

class WalletViewModel : BaseViewModel() {

    val manager by lazy {
        FlowerRepo()
    }

    val balance = MutableEventFlow<BalanceBean>()

    fun sendFlower(toUid: String) {
        launchWithCallback({ manager.sendFlower(toUid) }, balance::setValue)
    }

}
