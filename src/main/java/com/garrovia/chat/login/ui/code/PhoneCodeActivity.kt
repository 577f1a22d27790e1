/*
 * Screen where the user types a verification code sent to a phone number taken from the launching
 * intent, with the SITE_KEY extra choosing the flow. Tapping the countdown resends a code through
 * PhoneCodeViewModel, using a request type picked from siteKey. Filling the sixth code box logs
 * in, binds the phone or verifies the code, again by siteKey. Observers on the view model's
 * codeResult, loginResult and bindResult restart the countdown, save the token and route the user,
 * or update the cached user.
 */
package com.garrovia.chat.login.ui.code

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import app.databinding.PhoneCodeInputBinding
import extension.getResString
import extension.maskPhoneNumber
import com.weltario.zuiai.R
import router.ArouterNavigator
import app.user.DialogHelper
import app.user.LoginManager
import app.user.UserManager
import util.OnClickListener
import util.ViewHelper
import phonecode.PhoneCodeViewModel

@Route(path = "/login/phoneCode")
class PhoneCodeActivity: BaseActivity<PhoneCodeInputBinding>() {

    val viewModel by viewModels<PhoneCodeViewModel>()

    /**
     * Falls back to an empty string when the INFO_KEY extra is missing.
     */
    val phone by lazy { intent.getStringExtra("INFO_KEY") ?: "" }

    val siteKey by lazy { intent.getIntExtra("SITE_KEY", 0) }

    /**
     * Only the first countdown comes from the intent, defaulting to 60; each successful resend
     * replaces it with the server's value.
     */
    val countDown by lazy { intent.getIntExtra("COUNT_DOWN_KEY", 60) }

    override fun inflateBinding() = PhoneCodeInputBinding.inflate(layoutInflater)

    override fun initView() {
        setClickListeners(clickListener, binding.root, binding.headerIcon, binding.headerActionText, binding.countDownText)
        viewModel.setupCodeViews(binding)
        ViewHelper.focusFirst(binding.codeView1)
        binding.tipText.text = getResString(R.string.phone_code_hint) + " ${phone.maskPhoneNumber()}"
        binding.countDownText.setCountDown(countDown)
        updateTitle()
    }

    fun updateTitle() {
        when (siteKey) {
            // Only siteKey 1 shows the header action, which leads to the login cover screen.
            1 -> {
                binding.headerTitleText.text = getResString(R.string.phone_code_title)
                binding.headerActionText.visibility = View.VISIBLE
            }

            2 -> binding.headerTitleText.text = getResString(R.string.phone_code_login_title)

            else -> binding.headerTitleText.text = getResString(R.string.phone_code_title)
        }
    }

    val clickListener = object : OnClickListener() {
        override fun onClick(v: View?) {
            when (v?.id) {
                // Maps siteKey to the resend request type: 8 sends 3, 9 sends 4, 10 sends 6, 100
                // to 102 pass through unchanged, and unlisted keys such as 3 or 14 send 2.
                R.id.count_down_text -> when (siteKey) {
                    1, 2 -> viewModel.sendPhoneCodeByLogin(phone)
                    8 -> viewModel.sendPhoneCode(3, phone)
                    9 -> viewModel.sendPhoneCode(4, phone)
                    10 -> viewModel.sendPhoneCode(6, phone)
                    100 -> viewModel.sendPhoneCode(100, phone)
                    101 -> viewModel.sendPhoneCode(101, phone)
                    102 -> viewModel.sendPhoneCode(102, phone)
                    else -> viewModel.sendPhoneCode(2, phone)
                }
                R.id.header_icon -> finish()
                R.id.header_action_text -> ArouterNavigator.navigateTo("/login/loginCover") {
                    it.withInt("SITE_KEY", 7)
                    // With CLEAR_TOP, activities above an existing login cover screen in the task
                    // are removed.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    it
                }
                R.id.rootLl -> ViewHelper.release(v)
            }
        }
    }

    override fun bindObservers() {
        // Submission starts once the last code box is done; siteKey 3 or 14 binds the phone, and
        // any key other than 1, 2, 3 or 14 is passed itself to verifyCode.
        binding.codeView6.setOnDone { code ->
            when (siteKey) {
                1, 2 -> viewModel.loginByPhone(phone, code)

                3, 14 -> viewModel.bindPhone(code, phone)

                else -> viewModel.verifyCode(code, siteKey)
            }
        }

        viewModel.codeResult.observeState(this) {
            onSuccess {
                binding.countDownText.setCountDown(it.countDown)
            }
        }

        viewModel.loginResult.observeState(this) {
            onSuccess {
                // The token is saved for every siteKey before the flow checks, and a null token is
                // stored as an empty string.
                LoginManager.saveLoginToken(it.token ?: "")
                // Only siteKeys 1 and 2 react further. An unpunished account that is not new logs
                // in (IM signature, IM login, home) through LoginManager.
                if (siteKey == 1 || siteKey == 2) {
                    if (it.isPunished == 0) {
                        if (it.isNew) {
                            // A new account is sent to the info screen with the login data, and
                            // this screen closes.
                            ArouterNavigator.navigateWithData("/login/info", it)
                            finish()
                        } else {
                            LoginManager.login(this@PhoneCodeActivity, it)
                        }
                    } else {
                        // 已被处罚的账号弹框提示
                        DialogHelper.showPunishDialog(this@PhoneCodeActivity, it.punishData)
                    }
                }
            }
        }
        viewModel.bindResult.observeState(this) {
            onSuccess {
                // siteKey 14 also opens real-name verification, and then the steps below still
                // run.
                if (siteKey == 14) {
                    ArouterNavigator.navigateTo("/user/realName")
                }
                // The phone is set only when cached userInfo exists; the cache is then saved and
                // BIND_PHONE_SUCCESS is posted so other screens can react.
                UserManager.instance.userInfo?.phone = phone
                UserManager.instance.saveUserCache()
                LiveEventBus.get<Boolean>("BIND_PHONE_SUCCESS").post(true)
                finish()
            }
        }
    }

    override fun onPostInit() {}

    override fun onDestroy() {
        // The root view is released before super.onDestroy runs.
        ViewHelper.release(binding.root)
        super.onDestroy()
    }

}
