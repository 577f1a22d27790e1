/*
 * Loads a profile into state and flips its follow flag locally. toggleFollow works on the last
 * loaded data and does nothing until a load has filled state.
 */
package an

import app.net.api.ApiClient
import app.user.FollowManager
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.FollowStatusChangeBean
import com.garrovia.chat.common.net.entity.UserDetailBean
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.MutableEventFlow

/**
 * 他人主页：资料（GET /home/userInfo?targetUid）和关注/取消关注（POST /follow）。
 * 三组资料标签由页面每次刷新时重填。
 */
class UserDetailViewModel : BaseViewModel() {
    private val repository = BaseRepository()

    val state = MutableEventFlow<UserDetailBean>()

    val basicItems = mutableListOf<String>()
    val genderAgeItems = mutableListOf<String>()
    val jobItems = mutableListOf<String>()

    fun loadUserDetail(uid: String) {
        launch({ repository.request { ApiClient.homeApi.getHomeUserInfo(uid, null) } }, state)
    }

    /** 切换关注状态，并告诉关注/粉丝列表 */
    fun toggleFollow() {
        val data = state.value?.data ?: return
        // isFollowed 1 means followed, so any other value makes this tap a follow.
        val follow = data.isFollowed != 1
        FollowManager.instance.setFollow(data.uid, follow)
        // Updated locally right after FollowManager is asked, without waiting for any result.
        data.isFollowed = if (follow) 1 else 0
        // Posted after the local change, so the bean carries the new value, 1 or 0.
        LiveEventBus.get<FollowStatusChangeBean>("USER_DETAIL_PAGE_FOLLOW_CHANGED")
            .post(FollowStatusChangeBean(data.uid, data.isFollowed))
    }
}
