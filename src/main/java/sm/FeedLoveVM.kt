/*
 * Keeps a paged list of love feeds, loading each page from the lastId cursor the server returns; a
 * refresh restarts from zero and replaces the list.
 */
package sm

import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.http.entity.ApiSuccessResponse
import com.garrovia.chat.common.net.entity.FeedLove
import com.garrovia.chat.common.net.entity.LoveBlessData
import com.garrovia.chat.common.net.entity.PageFeedLoveBean
import kotlinx.coroutines.Job
import unnamed.MutableEventFlow

@Suppress("unused")
class FeedLoveVM : BaseViewModel() {

    val feedState: MutableEventFlow<PageFeedLoveBean<FeedLove>> = MutableEventFlow()
    val feeds: MutableList<FeedLove> = ArrayList()
    private val api by lazy { FeedApi() }
    /**
     * Null before the first load, reset to 0 on refresh, advanced only by a successful response.
     */
    var lastId: Int? = null
    var loadJob: Job? = null

    fun getFeed(refresh: Boolean) {
        if (refresh) {
            lastId = 0
        }
        // Cancelling the earlier load keeps a stale page from being appended after a newer one.
        loadJob?.cancel()
        loadJob = launchWithCallback({
            api.getLoveFeeds(lastId)
        }) {
            if (it is ApiSuccessResponse) {
                lastId = it.response.lastId
            }
            if (refresh) {
                // Old items stay until the response arrives and are cleared even if it failed.
                feeds.clear()
            }
            it.data?.list?.let(feeds::addAll)
            feedState.setValue(it)
        }

    }


    // Returns the index of the updated item, or -1 if it is not in the list
    fun updateBless(data: LoveBlessData): Int {
        // Matches by loveId and edits the item in place; the index lets the caller refresh just
        // that row.
        val result = feeds.indexOfFirst { it.loveId == data.loveId }
        if (result != -1) {
            val feed = feeds[result]
            feed.bless = data.status
            feed.loveHotNum = data.loveHotNum
        }
        return result
    }
}
