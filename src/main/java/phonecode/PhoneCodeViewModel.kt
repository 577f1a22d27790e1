/*
 * Runs the phone verification-code screens: it links the six code boxes, asks for codes, and
 * submits codes to verify, bind a phone or log in, all through the lazily created repository. Each
 * request goes through launchWithCallback, and the work happens in its onSuccess block. Results
 * from sending a code, logging in and binding are set on the three event flows for the screen to
 * observe. A successful verification closes the top activity and then navigates or posts a bus
 * event itself.
 */
package phonecode

import android.content.Intent
import app.databinding.PhoneCodeInputBinding
import com.weltario.zuiai.R
import router.ArouterNavigator
import app.user.ActivityStack
import app.user.UserManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.CodeResponse
import com.garrovia.chat.common.net.entity.LoginResponse
import com.garrovia.chat.common.util.AppToast
import unnamed.MutableEventFlow

/**
 * 手机验证码 Vm
 */
class PhoneCodeViewModel : BaseViewModel() {
    val repository by lazy {
        PhoneCodeRepository()
    }
    val codeResult = MutableEventFlow<CodeResponse>()
    val loginResult = MutableEventFlow<LoginResponse>()
    val bindResult = MutableEventFlow<Any>()

    /**
     * 给 6 个输入框设置相关数据
     */
    fun setupCodeViews(binding: PhoneCodeInputBinding) {
        val list = listOf(
            binding.codeView1,
            binding.codeView2,
            binding.codeView3,
            binding.codeView4,
            binding.codeView5,
            binding.codeView6
        )
        // Each box receives the full list of six, so every box can reach the others; the mapped
        // result is discarded.
        list.map { codeView -> codeView.setList(list = list) }
    }

    /**
     * 验证手机验证码
     *
     * @param source 来源
     */
    fun verifyCode(code: String, source: Int) {
        // 根据来源决定提交给服务端的验证类型
        val verifyType = when (source) {
            // The source is mapped to a server verify type: 13 sends 7, 8 sends 3, 9 sends 4 and
            // 10 sends 6. Sources 100 to 102 pass through unchanged, and any other source, 14
            // included, sends 1.
            13 -> 7

            8 -> 3

            9 -> 4

            10 -> 6

            else -> {
                when (source) {
                    100 -> 100

                    101 -> 101

                    102 -> 102

                    else -> 1
                }
            }
        }
        launchWithCallback(request = { repository.verifyCode(code, verifyType) }, onSuccess = {
            if (it.isSuccess) {
                // This runs only when the response reports success, and the code screen closes
                // before the next route is opened.
                ActivityStack.getInstance().finishTopActivity()
                when (source) {
                    8 -> {
                        ArouterNavigator.navigateWithString("/mine/setPassword", code)
                    }

                    9 -> {
                        // The user manager is told about teenager-mode verification before the
                        // teenager-mode page opens.
                        UserManager.getInstance().onTeenagerModeVerified()
                        ArouterNavigator.navigate("/mine/teenagerMode")
                    }

                    // Source 14 also reaches the real-name page, although its verify type fell
                    // back to 1.
                    10, 14 -> {
                        ArouterNavigator.navigate("/user/realName")
                    }

                    13 -> {
                        AppToast.show(BaseApplication.getInstance().getString(R.string.teller_verify_toast))
                        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing teller
                        // screen instead of stacking a new copy.
                        ArouterNavigator.navigateWithPostcard("/wallet/teller") { postCard ->
                            postCard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                    }

                    100 -> {
                        ArouterNavigator.navigateWithInt("/login/phoneVerify", 3)
                    }

                    101 -> {
                        // Sources 101 and 102 post the same true value on the same key, so
                        // observers of that key cannot tell them apart.
                        LiveEventBus.get<Boolean>("VERIFY_PHONE_SUCCESS").post(true)
                    }

                    102 -> {
                        LiveEventBus.get<Boolean>("VERIFY_PHONE_SUCCESS").post(true)
                    }
                }
            }
        })
    }

    /**
     * 通过手机验证码和手机号码验证
     * 用于通过手机验证码绑定手机
     */
    fun bindPhone(code: String, phone: String) {
        // The response is forwarded as it is, with no isSuccess check, unlike verifyCode.
        launchWithCallback(request = { repository.bindPhone(code, phone) }, onSuccess = {
            bindResult.setValue(value = it)
        })
    }

    /**
     * 通过手机验证码和手机号码登录
     * 用于通过手机验证码登录
     */
    fun loginByPhone(phone: String, code: String) {
        launchWithCallback(request = { repository.loginByPhone(phone, code) }, onSuccess = {
            loginResult.setValue(value = it)
        })
    }

    /**
     * 获取手机验证码
     *
     * @param type 验证码类型
     */
    fun sendPhoneCode(type: Int, phone: String) {
        launchWithCallback(request = { repository.sendPhoneCode(type, phone) }, onSuccess = {
            codeResult.setValue(value = it)
        })
    }

    /**
     * 发送登录用的手机验证码
     */
    fun sendPhoneCodeByLogin(phone: String) {
        // This shares codeResult with sendPhoneCode, so an observer cannot tell which request
        // produced a code response.
        launchWithCallback(request = { repository.sendPhoneCodeByLogin(phone) }, onSuccess = { codeResult.setValue(value = it) })
    }
}
