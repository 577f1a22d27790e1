/*
 * Lets the user have an SMS code sent to, or verified for, a phone number, with the request picked
 * by the integer SITE_KEY extra. initView sets the header text through bindSiteState, and
 * initListeners wires up the clicks, the view-model state, the input length check and two
 * event-bus keys. A success opens the code-entry route with the number, the same SITE_KEY and the
 * returned countDown. A BIND_PHONE_SUCCESS or VERIFY_PHONE_SUCCESS event closes the screen. The
 * number sent is always read from inputEdit, so modes that hide the input must fill it first.
 */
package com.garrovia.chat.login.ui.verify

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.http.entity.HttpError
import com.garrovia.chat.common.util.AppToast
import app.databinding.SearchInputBinding
import app.user.UserManager
import util.AlipayOrderLauncher
import util.ClickHandler
import com.weltario.zuiai.R
import viewmodel.PhoneVerifyViewModel
import router.ArouterNavigator
import extension.getResString

/**
 * 用于验证手机号,发送验证码.
 * 发送成功后跳转手机验证码输入页, 收到绑定或验证成功的事件后关闭
 */
@Route(path = "/login/phoneVerify")
class PhoneVerifyActivity : BaseActivity<SearchInputBinding>() {
    val viewModel by viewModels<PhoneVerifyViewModel>()

    /**
     * Read once, on first use. A missing extra gives 0, which matches no branch here or in
     * bindSiteState, so the action button sends nothing.
     */
    val siteKey: Int by lazy {
        intent.getIntExtra("SITE_KEY", 0)
    }

    val clickListener = AlipayOrderLauncher { v ->
        val phone = binding.inputEdit.text.toString()
        when (v?.id) {
            R.id.header_icon -> {
                finish()
            }

            R.id.action_text -> {
                // Key 2 verifies with type 5. Keys 3 and 14 share send type 2. Keys 100, 101 and
                // 102 pass the key itself as the type.
                when (siteKey) {
                    2 -> {
                        viewModel.verifyCode(
                            phone,
                            5
                        )
                    }
                    3, 14 -> {
                        viewModel.sendCode(
                            phone,
                            2
                        )
                    }
                    101 -> {
                        viewModel.sendCode(
                            phone,
                            101
                        )
                    }
                    100 -> {
                        viewModel.sendCode(
                            phone,
                            100
                        )
                    }
                    102 -> {
                        viewModel.sendCode(
                            phone,
                            102
                        )
                    }
                }
            }

            R.id.other_button -> {
                ClickHandler.hideKeyboard(v)
            }
        }
    }

    override fun inflateBinding() = SearchInputBinding.inflate(layoutInflater)

    override fun initListeners() {
        // The root view, header icon and action text all share the one listener, which tells them
        // apart by view id.
        setClickListeners(clickListener, binding.root, binding.headerIcon, binding.actionText)
        viewModel.state.observeState(this) {
            onSuccess { bean ->
                AppToast.show("短信验证码已发送")
                // The screen stays open after navigating. It closes only on one of the event-bus
                // keys registered below.
                ArouterNavigator.Router.navigate(
                    "/login/phoneCode",
                    binding.inputEdit.text.toString()
                ) {
                    it.withInt(
                        "SITE_KEY",
                        siteKey
                    ).withInt(
                        "COUNT_DOWN_KEY",
                        bean.countDown
                    )
                }
            }
            // Only VIEW_ERROR failures show the message inline. Other failure codes get no
            // feedback from this screen.
            onFailure { code, msg ->
                if (code == HttpError.VIEW_ERROR.code) {
                    binding.inputTipText.visibility = View.VISIBLE
                    binding.inputTipText.text = msg
                }
            }
        }
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only at exactly 11 characters: 10 or 12 characters leave
                // it disabled.
                binding.actionText.isEnabled = s != null && s.length == 11
                // Clearing the input also hides an earlier error tip. Editing without emptying it
                // leaves the tip showing.
                if (s?.length == 0) {
                    binding.inputTipText.visibility = View.GONE
                }
            }

        })
        // The Boolean payload is ignored, so any post under either key finishes this screen.
        LiveEventBus.get<Boolean>("BIND_PHONE_SUCCESS").observe(this){
            finish()
        }
        LiveEventBus.get<Boolean>("VERIFY_PHONE_SUCCESS").observe(this){
            finish()
        }

    }

    override fun initView() {
        bindSiteState()
    }

    override fun initData() {

    }

    // 根据 SITE_KEY 设置标题与提示; 100/101/102 时直接展示当前用户的手机号
    fun bindSiteState(){
        // Any other key leaves the header as the layout defines it.
        when (siteKey) {
            2 -> {
                binding.headerTitleText.text = getResString(R.string.fix_pwd_title)
                binding.headerActionText.text =
                    getResString(R.string.fix_pwd_subtitle)
            }
            3, 14 -> {
                binding.headerTitleText.text = getResString(R.string.login_verify_title)
                binding.headerActionText.text =
                    getResString(R.string.login_verify_subtitle)
            }
            101 -> {
                binding.headerTitleText.text = "验证手机号"
                binding.headerActionText.text = "验证后可绑定"
                binding.inputHintText.visibility = View.VISIBLE
                binding.inputEdit.visibility = View.GONE
                // The hidden inputEdit is filled so that clickListener and the navigation read the
                // stored number. A null user or phone fills it with nothing.
                binding.inputEdit.setText(UserManager.getInstance().getUserInfo()?.phone)
                binding.inputHintText.text = UserManager.getInstance().getUserInfo()?.phone
                // Set after setText, so the button stays enabled even if the text watcher disabled
                // it for a number that isn't 11 characters long.
                binding.actionText.isEnabled = true
            }
            100 -> {
                binding.headerTitleText.text = "验证手机号"
                binding.headerActionText.text = "验证后可更换手机号"
                binding.inputHintText.visibility = View.VISIBLE
                binding.inputEdit.visibility = View.GONE
                binding.inputEdit.setText(UserManager.getInstance().getUserInfo()?.phone)
                binding.inputHintText.text = UserManager.getInstance().getUserInfo()?.phone
                // Same reason as for key 101: this runs after setText so that the text watcher
                // cannot leave the button disabled.
                binding.actionText.isEnabled = true
            }
            102 -> {
                binding.headerTitleText.text = "验证手机号"
                binding.headerActionText.text = "验证后可注销"
                binding.inputHintText.visibility = View.VISIBLE
                binding.inputEdit.visibility = View.GONE
                binding.inputEdit.setText(UserManager.getInstance().getUserInfo()?.phone)
                binding.inputHintText.text = UserManager.getInstance().getUserInfo()?.phone
                // Same again for key 102, so the stored number can be sent whatever its length.
                binding.actionText.isEnabled = true
            }
        }
    }
}
