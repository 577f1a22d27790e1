/*
 * Sends face-verification results from either provider, and avatar changes, through a
 * BaseRepository, posting the answers to two MutableEventFlows. refreshUserInfo instead writes the
 * fresh profile straight into UserManager.
 */
package viewmodel

import app.net.api.ApiClient
import app.user.UserManager
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.AvatarRequest
import unnamed.MutableEventFlow

/**
 * 真人认证结果页：提交人脸认证的结果（阿里云 certifyId / 腾讯 agreementNo），换头像（POST /user/setAavatar）。
 */
class AvatarCertifyViewModel : BaseViewModel() {
    /**
     * One repository serves all four requests.
     */
    private val repository = BaseRepository()

    /** 认证结果提交成功即审核通过 */
    val auditState = MutableEventFlow<Any>()

    /** 头像更换的结果 */
    val avatarState = MutableEventFlow<Any>()

    /** 阿里云人脸认证：GET /ali/realPeopleVerifyResult（type 1 头像认证） */
    fun submitCertifyId(certifyId: String) {
        // Both provider paths post to auditState, so a single observer handles either result.
        launch({ repository.request { ApiClient.userApi.getRealPeopleVerifyResult(1, certifyId) } }, auditState)
    }

    /** 腾讯人脸认证：GET /auth/faceResult */
    fun submitAgreementNo(agreementNo: String) {
        launch({ repository.request { ApiClient.userApi.getFaceResult(agreementNo) } }, auditState)
    }

    fun updateAvatar(url: String) {
        launch({ repository.request { ApiClient.userApi.setAvatar(AvatarRequest(url)) } }, avatarState)
    }

    /** 重新取个人资料存到 UserManager */
    fun refreshUserInfo() {
        // Errors are not shown for this background refresh, and the answer goes to a callback
        // instead of a flow.
        launch({ repository.request(showError = false) { ApiClient.mainApi.getBaseInfo() } }, {
            // Null data leaves the stored profile unchanged.
            it.data?.let { info -> UserManager.getInstance().setUserInfo(info) }
        })
    }
}
