/*
 * Fetches one page of the home user list for a given list type, starting after the supplied last
 * id.
 */
package app.home.commend

import com.garrovia.chat.common.base.BaseRepository
import app.net.api.ApiClient
import app.util.JsonHelper
import com.garrovia.chat.common.net.entity.BaseRequest

class CommendListRepo: BaseRepository() {
    suspend fun getHomeList(type: Int, lastId: Int) = request {
        val baseRequest = BaseRequest(
            type,
            start = lastId
        )
        // The request's fields go to getUserList as a key-value map, not as an object.
        val map = JsonHelper.toMap(baseRequest)
        ApiClient.homeApi().getUserList(map)
    }
}
