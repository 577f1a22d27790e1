package home.filter

import al.BaseRepository
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.HomeFilterBean
import ll.ApiClient

/**
 * 筛选选项数据请求仓库类
 */
class FilterRepo : BaseRepository() {

    /**
     * 获取当前筛选条件
     */
    suspend fun getHomeFilter() = safeApiCall { ApiClient.getApiService().getMakeFriendCond() }

    /**
     * 设置当前筛选条件
     */
    suspend fun setHomeFilter(request: HomeFilterBean) =
        safeApiCall { ApiClient.getApiService().editMakeFriendCond(request) }

}
