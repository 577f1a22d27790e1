/*
 * Fetches the account-cancellation notice and sends the cancellation. The notice result goes
 * straight to its flow. The cancel result is first published to result and, when the server
 * answers with code 401, also raises the logout event carrying that code.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.AccountCancelNoticeResponse
import unnamed.MutableEventFlow

/**
 * 注销账号：注销须知（GET /user/accountCancelNotice）和注销（POST /user/accountCancel）。
 */
class CancelAccountViewModel : BaseViewModel() {
    private val repository = BaseRepository()
    private val notice = MutableEventFlow<AccountCancelNoticeResponse>()
    private val result = MutableEventFlow<AccountCancelNoticeResponse>()
    /**
     * Plain LiveData, so it keeps the last value (401) and hands it to an observer that subscribes
     * later.
     */
    private val logout = MutableLiveData<Any>()

    fun cancelNotice() = notice

    fun cancelResult() = result

    /** 登录已失效（401）时要求退出登录 */
    fun logoutEvent() = logout

    fun loadCancelNotice() {
        launch({ repository.request { ApiClient.userApi.getAccountCancelNotice() } }, notice)
    }

    fun cancelAccount() {
        launch({ repository.request(showError = false) { ApiClient.userApi.cancelAccount() } }, {
            result.value = it
            if (it.code == 401) logout.value = it.code
        })
    }
}
