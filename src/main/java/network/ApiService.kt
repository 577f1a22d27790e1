/*
 * Three suspending calls for the new-user profile screen, each wrapped in the base repository's
 * request.
 */
package network

import app.net.api.ApiClient
import app.net.api.LoginApi
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.EditForNewUserRequest
import com.garrovia.chat.common.net.entity.PhoneCodeRequest

/**
 * 新用户资料页的请求：提交资料、发绑定手机的验证码（用途 2）、取随机昵称。
 */
class ApiService : BaseRepository() {

    /**
     * Fetched again from ApiClient on each access.
     */
    private val loginApi: LoginApi get() = ApiClient.create(LoginApi::class.java)

    suspend fun editForNewUser(
        nickname: String, avatar: String, sex: String, birthday: String,
        inviteCode: String, phone: String, code: String
    ) = request {
        // The arguments go positionally into EditForNewUserRequest, so their order must match its
        // constructor.
        loginApi.editNewUser(EditForNewUserRequest(nickname, avatar, sex, birthday, inviteCode, phone, code))
    }

    /**
     * Sends 2 through sendSms, while PhoneLoginRepository.sendCode sends 1 through sendSmsNoLogin.
     */
    suspend fun sendCode(phone: String) = request { ApiClient.mainApi.sendSms(PhoneCodeRequest(2, phone)) }

    suspend fun randomNickname() = request { loginApi.getRandomNickname() }
}
