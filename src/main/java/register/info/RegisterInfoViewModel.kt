/*
 * A ViewModel that holds state for a registration profile screen and sends its network requests.
 * Typed inputs and the avatar go in LiveData fields. Results of the new-user edit, the code
 * request and the random nickname are emitted on event flows. Requests go through
 * launchWithCallback to a lazily created ApiService, and some outcomes are reported with RemoteLog
 * event numbers. An avatar from a third-party login is downloaded to the external cache on the IO
 * dispatcher, and its local path is posted to avatarPath.
 */
package register.info

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.FileUtils
import chat.logging.RemoteLog
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.net.entity.RandomNickname
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse
import unnamed.MutableEventFlow
import http.HttpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiService
import okhttp3.Request
import okio.sink
import java.io.File
import kotlin.io.use

class RegisterInfoViewModel : BaseViewModel() {
    /**
     * The ApiService is built on the first access of api.
     */
    private val apiLazy: Lazy<ApiService> = lazy { ApiService() }
    val api by apiLazy

    /**
     * Set before the request and cleared in onSuccess. While it is true, editForNewUser returns
     * without sending another request.
     */
    var editing = false
    val userInfoResult = MutableEventFlow<UserBaseInfoResponse>()

    val nickname = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val randomNicknameResult = MutableEventFlow<RandomNickname>()
    val avatarPath = MutableLiveData<String>() //图片路径
    val avatarUploadSuccess = MutableLiveData<String>() //上传成功后的头像地址
    val avatarUploadFail = MutableLiveData<String>()
    val codeResult = MutableEventFlow<CodeResponse>()


    fun editForNewUser(
        nickname: String, avatar: String, sex: String,
        birthday: String, inviteCode: String = "", phone: String = "",
        code: String = ""
    ) {
        if (editing) return
        editing = true
        // The response is emitted whether or not it succeeded. Only unsuccessful ones are also
        // logged, as event 27 with the response code.
        launchWithCallback(
            request = { api.editForNewUser(nickname, avatar, sex, birthday, inviteCode, phone, code) },
            onSuccess = {
                editing = false
                userInfoResult.value = it
                if (!it.isSuccess)
                    RemoteLog.pushEvent(27, it.code.toString())
            }
        )
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(phone: String) {
        launchWithCallback(
            request = { api.sendCode(phone) },
            onSuccess = {
                codeResult.value = it
                if (!it.isSuccess) {
                    // A failure is logged as event 32 with the response code, and a success as
                    // event 53 with no extra value.
                    RemoteLog.pushEvent(32, it.code.toString())
                } else {
                    RemoteLog.pushEvent(53)
                }
            }
        )

    }

    fun downloadThirdLoginAvatar(activity: Activity, url: String) {
        // The IO dispatcher is used because execute() blocks until the response arrives.
        viewModelScope.launch(Dispatchers.IO) {
            var path: String? = null
            try {
                val dir = "${activity.externalCacheDir}${File.separator}thirdLoadImg"
                val parent = File(dir)
                if (!File(parent.absolutePath).exists()) {
                    FileUtils.createDirectory(parent.absolutePath)
                }
                // The file is named by the current time in milliseconds plus ".jpg", so each call
                // writes to a new file.
                path = parent.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"

                val request = Request.Builder().url(url).build()
                val response = HttpManager.instance.client.newCall(request).execute()
                // If the body is null, nothing is written. use closes the body after readAll
                // copies it to the file.
                response.body?.use { body ->
                    body.source().readAll(File(path).sink())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs once path has been assigned, even if the download later threw. postValue is
                // used because this runs off the main thread.
                path?.run { avatarPath.postValue(this) }
            }
        }
    }

    /**
     * 获取随机昵称
     */
    fun loadRandomNickname() {
        launchWithCallback(
            request = { api.randomNickname() },
            onSuccess = {
                randomNicknameResult.value = it
            }
        )
    }
}
