/*
 * Reads the hide list and adds an entry to it through EditUserRepository, which makes both calls.
 * Each result is published to its own public flow.
 */
package viewmodel

import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BlackBean
import edituser.EditUserRepository
import unnamed.MutableEventFlow

/**
 * 隐藏名单：列表（GET /user/hidelist）和按昵称/ID 添加（POST /user/hidelistAdd）。
 */
class HideViewModel : BaseViewModel() {
    private val repository = EditUserRepository()

    /** 隐藏名单列表 */
    val blackListState = MutableEventFlow<List<BlackBean>>()

    /** 添加的结果 */
    val state = MutableEventFlow<Any>()

    fun fetchBlackList() {
        launch({ repository.getHideList() }, blackListState)
    }

    /** 把输入的昵称或 ID 加入隐藏名单 */
    fun updateNickname(nickname: String) {
        launch({ repository.addHideList(nickname) }, state)
    }
}
