/*
 * Every request goes through BaseRepository.request, so callers in a coroutine get its wrapped
 * result. All calls except loginByPhone use ApiClient.mainApi.
 */
package phonecode

import app.net.api.ApiClient
import app.net.api.LoginApi
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.BindPhoneRequest
import com.garrovia.chat.common.net.entity.PhoneCodeRequest

/**
 * 验证码页的请求：登录、绑定手机、校验验证码和发送各类验证码（type 为验证码用途）。
 */
class PhoneCodeRepository : BaseRepository() {

    suspend fun verifyCode(code: String, type: Int) =
        request { ApiClient.mainApi.verifySms(BaseRequest(type = type, code = code)) }

    suspend fun bindPhone(code: String, phone: String) =
        request { ApiClient.mainApi.bindPhone(BindPhoneRequest(phone = phone, code = code)) }

    /**
     * Unlike the other calls, login builds its LoginApi through ApiClient.create on each call
     * instead of using the shared mainApi.
     */
    suspend fun loginByPhone(phone: String, code: String) =
        request { ApiClient.create(LoginApi::class.java).phoneLogin(BaseRequest(phone = phone, code = code)) }

    suspend fun sendPhoneCode(type: Int, phone: String) = request { ApiClient.mainApi.sendSms(PhoneCodeRequest(type, phone)) }

    /** 未登录时发的登录验证码，用途 1 */
    suspend fun sendPhoneCodeByLogin(phone: String) =
        request { ApiClient.mainApi.sendSmsNoLogin(PhoneCodeRequest(1, phone)) }
}
