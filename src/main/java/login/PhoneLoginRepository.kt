/*
 * Two suspending phone-login calls, each passed through the base repository's request wrapper.
 */
package login

import app.net.api.ApiClient
import app.net.api.LoginApi
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.PhoneCodeRequest

/**
 * 手机号登录：发登录验证码、用验证码登录。
 */
class PhoneLoginRepository : BaseRepository() {

    suspend fun loginByPhone(phone: String, code: String) =
        request { ApiClient.create(LoginApi::class.java).phoneLogin(BaseRequest(phone = phone, code = code)) }

    /**
     * Sends 1 as the first PhoneCodeRequest argument through sendSmsNoLogin, while
     * ApiService.sendCode sends 2 through sendSms.
     */
    suspend fun sendCode(phone: String) = request { ApiClient.mainApi.sendSmsNoLogin(PhoneCodeRequest(1, phone)) }
}
