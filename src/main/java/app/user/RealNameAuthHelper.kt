/*
 * A lazily created singleton whose only entry point hands real-name verification to PhoneManager.
 */
package app.user

import android.content.Context

/** 实名认证入口：先要绑定手机号，已认证看认证信息，否则去实名 */
class RealNameAuthHelper private constructor() {

    fun startAuth(context: Context) = PhoneManager.getInstance().startCertification(context)

    companion object {
        val instance: RealNameAuthHelper by lazy { RealNameAuthHelper() }
    }
}
