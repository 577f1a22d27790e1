/*
 * Loads hot or love feed details through BaseDetailRepo and writes each result into its own event
 * flow, so observers of one detail type never get the other.
 */
package app.feed.detail

import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.FeedHot
import com.garrovia.chat.common.net.entity.FeedLove
import unnamed.MutableEventFlow

class BaseDetailViewModel: BaseViewModel() {

    /**
     * Built on first access, so the repository exists only once a detail is requested.
     */
    val repo by lazy { BaseDetailRepo() }

    val hotDetailLiveData = MutableEventFlow<FeedHot>()

    val loverDetailLiveData = MutableEventFlow<FeedLove>()

    fun getHotDetail(feedId: Int){
        launchWithCallback({
            repo.getHotDetail(feedId)
        }, {
            hotDetailLiveData.value = it
        })
    }

    fun getLoverDetail(feedId: Int){
        launchWithCallback({
            repo.getLoverDetail(feedId)
        }, {
            loverDetailLiveData.value = it
        })
    }
}
