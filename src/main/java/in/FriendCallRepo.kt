package `in`

import app.net.api.ApiClient
import app.net.api.EntertainmentApi
import com.garrovia.chat.common.base.BaseRepository

/** 娱乐厅拨打前取对方的通话信息（价格、视频卡） */
class FriendCallRepo : BaseRepository() {

    suspend fun getEntertainInfo(userId: String) =
        request { ApiClient.create(EntertainmentApi::class.java).getEntertainmentInfo(userId) }
}
