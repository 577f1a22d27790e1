/*
 * Wraps the home page calls for city info, the forced dialog, home info and the fast match switch.
 * Each call is passed as a block to the inherited request function.
 */
package app.home.commend

import com.garrovia.chat.common.base.BaseRepository
import app.net.api.ApiClient
import com.garrovia.chat.common.net.entity.BaseRequest

class HomeCommendRepo : BaseRepository() {

    suspend fun getCityInfo() = request {
        ApiClient.homeApi().getCityInfo()
    }

    suspend fun getHomeDialog() = request {
        ApiClient.homeApi().getForceDialog()
    }

    suspend fun getHomeInfo() = request {
        ApiClient.homeApi().getHomeInfo()
    }

    suspend fun matchMale(fastMatchType: Int, isOn: Boolean) = request {
        val baseRequest = BaseRequest(
            matchType = fastMatchType,
            maleStatus = if (isOn) 1 else 0
        )
        ApiClient.homeApi().switchManMatch(baseRequest)
    }
}
