/*
 * Loads the feed category tabs and one category's feed page through a BaseRepository. Each answer
 * goes into its own MutableEventFlow for the screen to observe.
 */
package sm

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.EntertainTable
import com.garrovia.chat.common.net.entity.FeedNewBean
import com.garrovia.chat.common.net.entity.PageBean
import unnamed.MutableEventFlow

/**
 * 生活圈：动态的分类页签（/feed/table）和每个分类的动态列表（/feed/listNew，按 lastId 分页）。
 */
class LifeViewModel : BaseViewModel() {

    /**
     * Created on the first request rather than with the ViewModel.
     */
    private val repository by lazy { BaseRepository() }

    /**
     * Built without oneShot, so an observer added later still receives the latest answer.
     */
    val entertainTable = MutableEventFlow<EntertainTable>()
    val feedList = MutableEventFlow<PageBean<FeedNewBean>>()

    fun fetchTables() = launch({ repository.request { ApiClient.feedApi.getEntertainTable() } }, entertainTable)

    fun fetchFeeds(type: Int, lastId: Int?) = launch({ repository.request { ApiClient.feedApi.getFeedList(type, lastId) } }, feedList)
}
