package home.filter

import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.HomeFilterBean
import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository

/**
 * 筛选选项数据请求仓库类
 */
class FilterRepo : BaseRepository() {

    /**
     * 获取当前筛选条件
     */
    suspend fun getHomeFilter() = safeApiCall { ApiClient.homeApi().getMakeFriendCond() }

    /**
     * 设置当前筛选条件
     */
    suspend fun setHomeFilter(request: HomeFilterBean) =
        safeApiCall { ApiClient.homeApi().editMakeFriendCond(request) }

}
