/*
 * Loads the call log a page at a time. loadRecords saves whether the load is a refresh, which both
 * isFirstPage and isRefreshRequest return. It sends the saved cursor only on load-more, keeps the
 * page's lastId on success, and then publishes the whole result, failures included, to
 * recordsState.
 */
package viewmodel

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.CallRecordsResponse
import com.garrovia.chat.common.net.entity.PageBean
import unnamed.MutableEventFlow

/**
 * The call log, paged by lastId.
 */
class CallRecordsViewModel : BaseViewModel() {
    private val repository = BaseRepository()
    private val records = MutableEventFlow<PageBean<CallRecordsResponse>>()
    private var refresh = true
    private var lastId: Int? = null

    fun recordsState() = records

    /** Whether the page being loaded is the first one, which replaces the list. */
    fun isFirstPage(): Boolean = refresh

    /** Whether the running load is a refresh; a load-more that brings nothing more says no more data. */
    fun isRefreshRequest(): Boolean = refresh

    fun loadRecords(refresh: Boolean) {
        this.refresh = refresh
        // A refresh sends no cursor, so the server starts from the top. A load-more sends the
        // lastId kept from the last successful page.
        val from = if (refresh) null else lastId
        launch({ repository.request(showError = false) { ApiClient.chatApi.callRecords(from) } }, {
            // The cursor only moves on success, so a failed load-more asks for the same page
            // again.
            if (it.isSuccess) lastId = it.data?.lastId
            records.value = it
        })
    }
}
