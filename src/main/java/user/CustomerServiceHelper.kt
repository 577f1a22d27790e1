/*
 * Opens the customer-service chat through AgreementNavigator.initMeiqia.
 */
package user

import app.user.AgreementNavigator

object CustomerServiceHelper {

    /** 打开在线客服（美洽），未登录时不带用户资料 */
    fun open() = AgreementNavigator.initMeiqia()
}
