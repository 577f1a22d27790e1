package viewmodel

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.ImCloseFriendResponse
import com.garrovia.chat.common.net.entity.PageBean
import unnamed.MutableEventFlow

/**
 * The close-friend list, paged by lastId, with pin and remove.
 */
class CloseFriendViewModel : BaseViewModel() {
    private val repository = BaseRepository()
    private val friends = MutableEventFlow<PageBean<ImCloseFriendResponse>>()
    private val top = MutableEventFlow<Any>(oneShot = true)
    private val remove = MutableEventFlow<Any>(oneShot = true)
    private var refresh = true
    private var lastId: Int? = null

    fun friendsState() = friends

    fun topState() = top

    fun removeState() = remove

    /** The same pages as friendsState, for the share list. */
    fun pageState() = friends

    /** Whether the page being loaded replaces the list (true) or is appended to it. */
    fun isRefresh(): Boolean = refresh

    /** Whether the running load came from pull-to-refresh rather than load-more. */
    fun isRefreshing(): Boolean = refresh

    /** Whether the last page loaded may have a next one. */
    var hasMore = true
        private set

    fun loadFriends(refresh: Boolean) {
        this.refresh = refresh
        val from = if (refresh) null else lastId
        launch({ repository.request { ApiClient.chatApi.closeFriend(from) } }, {
            if (it.isSuccess) lastId = it.data?.lastId
            it.data?.let { page -> hasMore = page.lastId != null && page.list.isNotEmpty() }
            friends.value = it
        })
    }

    fun requestPage(refresh: Boolean) = loadFriends(refresh)

    fun updateTop(uid: String, top: Boolean) {
        launch({ repository.request { ApiClient.chatApi.setCloseFriendTop(BaseRequest(type = if (top) 1 else 0, userId2 = uid)) } },
            this.top)
    }

    fun removeFriend(uid: String) {
        launch({ repository.request { ApiClient.chatApi.deleteCloseFriends(BaseRequest(userId2 = uid)) } }, remove)
    }
}
