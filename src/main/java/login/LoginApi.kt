/*
 * Wraps two login calls of the login service in the base repository's request, so each suspends
 * and returns what request makes of the service's response.
 */
package login

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.ThirdLoginRequest
import app.net.api.LoginApi as LoginService

/**
 * 三方与一键登录的请求：微信授权码换登录结果，运营商 token 换登录结果。
 */
class LoginApi : BaseRepository() {

    /**
     * A getter, not a stored field: each access asks ApiClient.create for the service again.
     */
    private val api: LoginService get() = ApiClient.create(LoginService::class.java)

    suspend fun thirdLogin(type: Int, code: String, token: String = "") =
        request { api.thirdLogin(ThirdLoginRequest(code = code, type = type, yidun_token = token)) }

    suspend fun oneKeyLogin(token: String) = request { api.oneKeyLogin(BaseRequest(token = token)) }
}
