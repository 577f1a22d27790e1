/*
 * Holds three constant string keys for teller account binding.
 */
package recharge

object TellerBindConstants {

    const val BIND_TYPE_KEY = "teller_bind_type" //提现账户绑定方式对应Key

    const val BIND_TIP_KEY = "teller_bind_tip" //提现账户绑定Tip对应Key
    const val BIND_CARD_MAX_KEY = "TELLER_BIND_CARD_MAX"  //银行卡提现绑定对应Key
}
