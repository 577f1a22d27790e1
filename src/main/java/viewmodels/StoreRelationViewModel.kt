/*
 * Loads one relation list for the gift screen. It remembers whether the load was a refresh and
 * whether more pages remain, and publishes each answer to relationState.
 */
package viewmodels

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.FriendsFollowFansBean
import com.garrovia.chat.common.net.entity.PageBean
import unnamed.MutableEventFlow

/**
 * 赠送页的关注、粉丝、朋友列表（GET /follow/list，按 lastId 翻页）。
 * isRefresh 为这一页是否从头加载，hasMore 为还有没有下一页。
 */
class StoreRelationViewModel : BaseViewModel() {
    private val repository by lazy { BaseRepository() }
    private var lastId: Int? = null

    var isRefresh = true
        private set
    var hasMore = true
        private set

    val relationState = MutableEventFlow<PageBean<FriendsFollowFansBean>>()

    /** type 3 关注、1 粉丝、2 朋友 */
    fun loadRelations(isRefresh: Boolean, type: Int) {
        this.isRefresh = isRefresh
        // Reset before the request, so the lambda below reads null on a refresh.
        if (isRefresh) lastId = null
        launch({ repository.request { ApiClient.mainApi.getFriendFollowFans(lastId, type) } }) { response ->
            response.data?.let { page ->
                lastId = page.lastId
                // Both conditions are needed. For example, a non-empty page with lastId 57 leaves
                // hasMore true, while an empty page or a null lastId ends paging. When data is
                // null, neither field changes.
                hasMore = page.lastId != null && page.list.isNotEmpty()
            }
            relationState.setValue(response)
        }
    }
}
