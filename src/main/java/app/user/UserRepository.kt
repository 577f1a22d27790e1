/*
 * Exposes user, sign-in, banner, greeting and profile endpoints as suspend functions, each
 * forwarding exactly one call on an ApiClient service through the inherited request wrapper.
 * Callers must invoke them from a coroutine, and the class holds no state of its own, so each
 * result depends only on the arguments and the server.
 */
package app.user

import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.Remark
import com.garrovia.chat.common.net.entity.ReportPayingBean
import app.net.api.ApiClient

class UserRepository : BaseRepository() {

    suspend fun checkHasCall() = request { ApiClient.mainApi.checkHasCall() }

    suspend fun getAppActivity() = request { ApiClient.userApi.getActiveDialog() }

    suspend fun getBannerList(location: Int) = request { ApiClient.mainApi.getBannerList(location) }

    suspend fun getBaseUserInfo() = request { ApiClient.mainApi.getBaseInfo() }

    suspend fun getMyInfo() = request { ApiClient.userApi.getMyInfo() }

    suspend fun getNewLikeMeTotal() = request { ApiClient.likeApi.getNewLikeMeTotal() }

    suspend fun getSignInfo() = request { ApiClient.userApi.getSignInInfo() }

    suspend fun getUserInfo() = request { ApiClient.mainApi.getUserInfo() }

    /**
     * This is the only call that passes false to request; userId, source and bizId fill the
     * pkUserId, presentType and packageGoodsUserId fields of BaseRequest, and source and bizId
     * stay null when omitted.
     */
    suspend fun heart(userId: String, source: Int? = null, bizId: Int? = null) =
        request(false) { ApiClient.giftApi.sendGreet(BaseRequest(pkUserId = userId, presentType = source, packageGoodsUserId = bizId)) }

    suspend fun reportPaying(body: ReportPayingBean) = request { ApiClient.mainApi.reportPaying(body) }

    suspend fun requestImSig() = request { ApiClient.mainApi.getImSig() }

    /**
     * Only inviteCode is set on the BaseRequest sent.
     */
    suspend fun saveInviteCode(inviteCode: String) =
        request { ApiClient.userApi.saveInviteCode(BaseRequest(inviteCode = inviteCode)) }

    suspend fun setUserRemark(remark: Remark) = request { ApiClient.mainApi.setUserRemark(remark) }

    suspend fun signIn() = request { ApiClient.userApi.executeSignIn() }

    suspend fun updateUserStatus(type: Int) = request { ApiClient.userApi.switchOnlineState(type) }
}
