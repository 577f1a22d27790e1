/*
 * setFollow records the new state in a concurrent map and then posts it from a launched coroutine,
 * so isFollowing shows the change at once. The request's result does not change that record. A
 * null or empty uid is ignored, and a uid that was never set returns null.
 */
package app.user

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * 关注状态：本地记住本次运行里关注/取消关注过的用户，并把变更提交到 POST /follow（type 1 关注，0 取消）。
 */
class FollowManager private constructor() : BaseRepository() {

    private val follows = ConcurrentHashMap<String, Boolean>()
    private val scope = ScopeFactory.create()

    /** 本地记录的关注状态；没有记录时返回 null */
    fun isFollowing(uid: String?): Boolean? = uid?.let { follows[it] }

    fun setFollow(uid: String?, follow: Boolean) {
        if (uid.isNullOrEmpty()) return
        follows[uid] = follow
        scope.launch {
            request { ApiClient.mainApi.followUser(BaseRequest(userId2 = uid, type = if (follow) 1 else 0)) }
        }
    }

    companion object {
        val instance: FollowManager by lazy { FollowManager() }
    }
}
