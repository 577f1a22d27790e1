/*
 * Sends lastId to the home API's getUserList through the inherited request helper.
 */
package app.home.list

import app.util.JsonHelper
import com.garrovia.chat.common.net.entity.BaseRequest
import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository

// 首页用户列表
class HomeListRepo : BaseRepository() {

    suspend fun getHomeList(lastId: Int) = request {
        val baseRequest = BaseRequest(lastId = lastId)
        // The API call takes this map, not the BaseRequest object itself.
        val jsonObject = JsonHelper.toMap(baseRequest)
        ApiClient.homeApi().getUserList(jsonObject)
    }

}
