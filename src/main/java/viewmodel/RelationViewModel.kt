/*
 * Keeps the follow, fan and friend lists in relations, paged by a lastId cursor, plus a
 * recommended-user list. loadRelations appends each successful page, clearing first on refresh,
 * and chains loadRecommend while the fan list (type 1) is still empty. Both loaders update their
 * list before publishing the raw result, so observers can read relationList or recommendList when
 * notified.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.FriendsFollowFansBean
import com.garrovia.chat.common.net.entity.ListBean
import com.garrovia.chat.common.net.entity.PageBean
import com.garrovia.chat.common.net.entity.RecommendUserBean
import unnamed.MutableEventFlow

/**
 * 关注/粉丝/朋友列表（GET /follow/list，服务端类型 3/1/2，按 lastId 分页）；
 * 粉丝为空时拉推荐用户（GET /feed/recommendUserList）；回关（POST /follow）。
 */
class RelationViewModel : BaseViewModel() {
    private val repository = BaseRepository()
    /**
     * Owned here and handed out by reference: relationList returns this same list, so the caller
     * sees every append.
     */
    private val relations = mutableListOf<FriendsFollowFansBean>()
    private val recommends = mutableListOf<RecommendUserBean>()
    private val page = MutableEventFlow<PageBean<FriendsFollowFansBean>>()
    private val recommend = MutableEventFlow<ListBean<RecommendUserBean>>()
    private val followed = MutableLiveData<Boolean>()
    private var lastId: Int? = null

    fun relationList() = relations

    fun recommendList() = recommends

    fun pageData() = page

    fun recommendState() = recommend

    /** 回关的结果：true 成功，false 失败 */
    fun followResult() = followed

    fun loadRelations(isRefresh: Boolean, type: Int) {
        // A refresh sends no cursor. A load-more sends the lastId of the last successful page.
        val cursor = if (isRefresh) null else lastId
        launch({ repository.request { ApiClient.mainApi.getFriendFollowFans(cursor, type) } }, {
            if (it.isSuccess()) {
                val data = it.data
                lastId = data?.lastId
                // Cleared only after a successful refresh, so a failed refresh leaves the old rows
                // in place.
                if (isRefresh) relations.clear()
                data?.list?.let { list -> relations.addAll(list) }
                // 粉丝为空时推荐一些用户
                if (type == 1 && relations.isEmpty()) loadRecommend()
            }
            page.value = it
        })
    }

    fun loadRecommend() {
        // The argument is fixed at 1. On success recommends is replaced, never appended to.
        launch({ repository.request { ApiClient.feedApi.getRecommendUsers(1) } }, {
            if (it.isSuccess()) {
                recommends.clear()
                it.data?.list?.let { list -> recommends.addAll(list) }
            }
            recommend.value = it
        })
    }

    fun follow(uid: String, follow: Boolean) {
        launch({
            repository.request { ApiClient.mainApi.followUser(BaseRequest(userId2 = uid, type = if (follow) 1 else 0)) }
        }, {
            // Only success or failure is published, not the response itself.
            followed.value = it.isSuccess()
        })
    }
}
