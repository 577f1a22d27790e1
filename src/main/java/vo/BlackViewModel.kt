/*
 * Loads the blacklist and removes one user from it. Each request is published to its own flow.
 */
package vo

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.BlackBean
import unnamed.MutableEventFlow

/**
 * 黑名单：列表（GET /user/blacklist）和移出（POST /user/blacklistRemove）。
 */
class BlackViewModel : BaseViewModel() {
    private val repository = BaseRepository()
    private val blackListState = MutableEventFlow<List<BlackBean>>()

    /** 移出的结果，data 为被移出的用户 id */
    val removeState = MutableEventFlow<String>()

    fun getBlackListState() = blackListState

    fun requestBlackList() {
        launch({ repository.request { ApiClient.userApi.getBlacklist() } }, blackListState)
    }

    fun removeBlack(uid: String) {
        launch({
            repository.request {
                ApiClient.mainApi.removeFromBlacklist(BaseRequest(userId2 = uid))
                // The block's last expression is the uid, so a successful removeState carries the
                // removed id rather than the API's reply. The adapter matches rows by that id.
                uid
            }
        }, removeState)
    }
}
