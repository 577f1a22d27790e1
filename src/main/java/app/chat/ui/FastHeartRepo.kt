/*
 * Sends one batch greeting request for the given user ids through the request wrapper of
 * BaseRepository.
 */
package app.chat.ui

import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.net.entity.BaseRequest

/** 缘分推荐：一次给选中的多个用户打招呼 */
class FastHeartRepo : BaseRepository() {
    suspend fun fastHeart(uids: List<String>) =
        request { ApiClient.homeApi.batchGreet(BaseRequest(userIdList = uids)) }
}
