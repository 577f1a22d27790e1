/*
 * Fetches hot or love feed details by id, passing each feedApi call through the inherited request
 * helper.
 */
package app.feed.detail

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository

class BaseDetailRepo: BaseRepository(){


    suspend fun getHotDetail(id: Int) = request{
        ApiClient.feedApi.getHotFeedDetail(id)
    }

    suspend fun getLoverDetail(id: Int) = request{
        ApiClient.feedApi.getLoveDetail(id)
    }

}
