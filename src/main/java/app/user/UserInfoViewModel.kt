/*
 * A view model that fetches the signed-in user's data through UserRepository and publishes each
 * result to observers, mostly via event flows. Every request goes through BaseViewModel's launch:
 * the first lambda runs the repository call, and the second receives the response. fetchMyInfo and
 * fetchLikeMeTotal cancel their previous job before starting a new one. heart also reacts to
 * failure codes. refreshUserInfo copies received data into UserManager before it publishes.
 */
package app.user

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import router.ArouterNavigator
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.http.entity.HttpError
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.net.entity.CheckHasCallResponse
import com.garrovia.chat.common.net.entity.HeartResponse
import com.garrovia.chat.common.net.entity.LikeMeTotal
import com.garrovia.chat.common.net.entity.MyInfo
import com.garrovia.chat.common.net.entity.SignSuccess
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse
import kotlinx.coroutines.Job
import tracker.AppActivityTracker
import unnamed.MutableEventFlow

class UserInfoViewModel : BaseViewModel() {
    /**
     * Holds the job from the last fetchMyInfo call so that the next call can cancel it;
     * likeMeTotalJob does the same for fetchLikeMeTotal.
     */
    private var myInfoJob: Job? = null
    private var likeMeTotalJob: Job? = null
    val repository = UserRepository()

    val userBaseInfoData = MutableEventFlow<UserBaseInfoResponse>()
    /**
     * Unlike the other outputs, this is LiveData, and checkHasCall sets it only from successful
     * responses.
     */
    val checkHasCallData =
        MutableLiveData<CheckHasCallResponse>()
    val likeMeTotalData = MutableEventFlow<LikeMeTotal>()
    val myInfoData = MutableEventFlow<MyInfo>()
    val heartData = MutableEventFlow<HeartResponse>()
    val signSuccessData = MutableEventFlow<SignSuccess>()
    val bannerData = MutableEventFlow<BannerResponse>()

    fun fetchMyInfo() {
        myInfoJob?.cancel()
        myInfoJob = launch(
            {
                repository.getMyInfo()
            },
            {
                myInfoData.value = it
            }
        )
    }

    fun fetchLikeMeTotal() {
        likeMeTotalJob?.cancel()
        likeMeTotalJob = launch(
            {
                repository.getNewLikeMeTotal()
            },
            {
                likeMeTotalData.value = it
            }
        )
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun checkHasCall() {
        launch({
            repository.checkHasCall()
        }, {
            // A failed response is dropped, so observers keep the previous value.
            if (it.isSuccess) {
                checkHasCallData.value = it.data
            }
        })
    }

    fun fetchBanner(bannerPosition: Int) {
        launch({
            repository.getBannerList(bannerPosition)
        }, {
            bannerData.value = it
        })
    }

    /**
     * extra_1 and extra_2 go straight to the repository; fromPage is used only for the top-up
     * dialog.
     */
    fun heart(
        userId: String,
        extra_1: Int? = null,
        extra_2: Int? = null,
        fromPage: String = BuyDiamondViewFrontPage.UNKNOWN_GO.frontPage
    ) {
        launch(
            {
                repository.heart(userId, extra_1, extra_2)
            },
            {
                // Observers get the response whether or not it succeeded; the failure handling
                // below runs after it is published.
                heartData.value = it
                if (!it.isSuccess) {
                    if (it.code == HttpError.CASH_NOT_ENOUGH_ERROR.code) {
                        // A cash-shortage failure opens the top-up dialog on the current activity;
                        // if there is no current activity, nothing is shown.
                        AppActivityTracker.getInstance().getCurrentActivity()?.let { activity: FragmentActivity ->
                            FundsDialogHelper.showTopup(activity, fromPage)
                        }
                    } else if (it.code == 409) {
                        // A 409 code opens the common-words route instead.
                        ArouterNavigator.navigate("/add/commonWords")
                    }
                }
            }
        )
    }

    fun refreshImSign() {
        launch({
            repository.requestImSig()
        }, {
            if (it.data != null) {
                val digestUserSigResponse = it.data
                // If data is present but its sign is null, an empty string is saved.
                LoginManager.saveImSig(digestUserSigResponse?.sign ?: "")
            }
            LogManager.log(LogType.chat, "Im_Sign_res:" + it.code + "}")
            if (!it.isSuccess) {
                // Every failed response pushes remote event 34, which carries the response code.
                RemoteLog.pushEvent(34, it.code.toString(), "1")
            }
        })
    }

    /**
     * With emitResult false, UserManager is updated but observers are not notified.
     */
    fun refreshUserInfo(emitResult: Boolean = true) {
        launch({
            repository.getBaseUserInfo()
        }, {
            if (it.data != null) {
                UserManager.getInstance().setUserInfo(it.data)
            }
            if (emitResult) {
                userBaseInfoData.value = it
            }
        })
    }

    /** 个人基础信息（GET /user/baseinfo），同 refreshUserInfo */
    fun fetchUserBaseInfo() = refreshUserInfo()

    /**
     * Performs only the base-info refresh, with emitting enabled.
     */
    fun refreshAll() = refreshUserInfo()

    fun updateUserStatus(status: Int) {
        // The response is ignored, because the result handler is empty.
        launch({
            repository.updateUserStatus(status)
        }, {
        })
    }
}
