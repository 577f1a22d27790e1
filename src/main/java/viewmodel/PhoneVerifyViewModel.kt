/*
 * Sends an SMS verification code for a purpose type, through the logged-out endpoint in verifyCode
 * or the logged-in one in sendCode. Both publish to the same state flow, so the screen handles
 * either answer the same way.
 */
package viewmodel

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.net.entity.PhoneCodeRequest
import unnamed.MutableEventFlow

/**
 * 验证手机号页：按用途发验证码，结果（含倒计时）放进 state。
 */
class PhoneVerifyViewModel : BaseViewModel() {

    private val repository = object : BaseRepository() {}

    val state = MutableEventFlow<CodeResponse>()

    /** 未登录时（用验证码登录）给这个手机号发 type 用途的验证码 */
    fun verifyCode(phone: String, type: Int) {
        launch({ repository.request { ApiClient.mainApi.sendSmsNoLogin(PhoneCodeRequest(type, phone)) } }, state)
    }

    /** 已登录时给手机号发 type 用途的验证码（绑定、换绑、注销等） */
    fun sendCode(phone: String, type: Int) {
        launch({ repository.request { ApiClient.mainApi.sendSms(PhoneCodeRequest(type, phone)) } }, state)
    }
}
