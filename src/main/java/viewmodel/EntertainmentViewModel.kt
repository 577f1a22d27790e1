/*
 * Serves the entertainment hall: its tabs, the user list of one tab, and the info fetched before
 * calling a user. Each request is published as-is to its own public flow. Unlike the other paged
 * models, this one keeps no cursor: the caller passes lastId itself.
 */
package viewmodel

import app.net.api.ApiClient
import app.net.api.EntertainmentApi
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.EntertainInfo
import com.garrovia.chat.common.net.entity.EntertainTable
import com.garrovia.chat.common.net.entity.HomeEntertainmentUser
import com.garrovia.chat.common.net.entity.PageBean
import unnamed.MutableEventFlow

/**
 * 娱乐厅：玩法页签、每个页签的用户列表（按 lastId 分页）、拨打前取对方信息。
 */
class EntertainmentViewModel : BaseViewModel() {

    /**
     * Lazy, so the repository is made on the first request.
     */
    private val repository by lazy { BaseRepository() }
    /**
     * A getter, so ApiClient.create runs on every use rather than once.
     */
    private val api: EntertainmentApi get() = ApiClient.create(EntertainmentApi::class.java)

    val tabState = MutableEventFlow<EntertainTable>()
    val listState = MutableEventFlow<PageBean<HomeEntertainmentUser>>()
    /**
     * Built with true. Each emission pairs the tapped user with the info fetched for it, so the
     * observer knows whom the info belongs to.
     */
    val infoState = MutableEventFlow<Pair<HomeEntertainmentUser, EntertainInfo>>(true)

    fun loadTabs() = launch({ repository.request { api.getEntertainmentTable() } }, tabState)

    /** lastId 为 null 取第一页 */
    fun loadList(type: Int, lastId: Int?) = launch({ repository.request { api.getEntertainmentList(type, lastId) } }, listState)

    fun loadInfo(user: HomeEntertainmentUser) =
        launch({ repository.request { user to api.getEntertainmentInfo(user.userId) } }, infoState)
}
