/*
 * Each suspend function wraps a single ApiClient call in the inherited execute and returns its
 * ApiResponse, so callers get every result in the same wrapper. The profile read goes through
 * mainApi, while body parts, the hide list and saving go through userApi.
 */
package edituser

import com.garrovia.chat.common.base.BaseRepository
import app.net.api.MainApi
import app.net.api.UserApi
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.BlackBean
import com.garrovia.chat.common.net.entity.EditRequest
import com.garrovia.chat.common.net.entity.MyDetailBean
import app.net.api.ApiClient

class EditUserRepository : BaseRepository() {

    /**
     * 获取 我的信息
     */
    suspend fun getUserInfo(): ApiResponse<MyDetailBean> {
        return execute { ApiClient.mainApi().getUserInfo() }
    }

    /**
     * displayType is passed unchanged to getBodyParts.
     */
    suspend fun getListBodyPart(displayType: Int): ApiResponse<List<String>> {
        return execute { ApiClient.userApi().getBodyParts(displayType) }
    }

    suspend fun getHideList(): ApiResponse<List<BlackBean>> {
        return execute { ApiClient.userApi().getHiddenList() }
    }

    /**
     * Hiding uses the blacklist endpoint, with the target id carried as userId2 in a BaseRequest.
     */
    suspend fun addHideList(id: String): ApiResponse<Any> {
        return execute {
            ApiClient.userApi().addToBlacklist(
                BaseRequest(
                    userId2 = id
                )
            )
        }

    }

    /**
     * This is the reverse of addHideList and builds the same request shape.
     */
    suspend fun removeHideList(id: String): ApiResponse<Any> {
        return execute {
            ApiClient.userApi().removeFromBlacklist(
                BaseRequest(
                    userId2 = id
                )
            )
        }
    }

    /**
     * The response is typed as MyDetailBean, the same as getUserInfo.
     */
    suspend fun saveMyDetail(request: EditRequest): ApiResponse<MyDetailBean> {
        return execute { ApiClient.userApi().editUserInfo(request) }
    }
}
