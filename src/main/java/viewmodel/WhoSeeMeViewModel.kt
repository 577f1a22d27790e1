/*
 * Pages the visitor list by lastId. A refresh drops the cursor and a load-more sends it. A
 * successful answer stores the new cursor, which hasMore tests.
 */
package viewmodel

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.WhoSeeMeResponse
import unnamed.MutableEventFlow

/**
 * 谁看过我：按游标分页拉取访客（GET /visitor?lastId）。
 */
class WhoSeeMeViewModel : BaseViewModel() {
    private val repository = BaseRepository()
    val whoSeeMeState = MutableEventFlow<WhoSeeMeResponse>()

    private var refresh = true
    private var lastId: Int? = null

    /** 最近一次请求是否是刷新（刷新替换列表，加载更多追加） */
    fun isRefresh() = refresh

    /** 还有下一页 */
    fun hasMore() = lastId != null

    fun loadWhoSeeMe(isRefresh: Boolean) {
        refresh = isRefresh
        val cursor = if (isRefresh) null else lastId
        launch({ repository.request { ApiClient.mainApi.getVisitor(cursor) } }, {
            // hasMore turns false once a successful page carries no lastId. A failure keeps the
            // old cursor.
            if (it.isSuccess()) lastId = it.data?.lastId
            whoSeeMeState.value = it
        })
    }
}
