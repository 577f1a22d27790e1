/*
 * Runs the account cancellation screen: it loads the cancellation notice through
 * CancelAccountViewModel, shows the server text, and stores the server's verifyPhone value in
 * cancelType. The confirm button needs the checkbox ticked, then picks a path based on cancelType:
 * cancel directly, first verify the phone through the /login/phoneVerify route, or require a bound
 * phone. A verification event from LiveEventBus sends the cancel request. A successful
 * cancellation shows a dialog and then logs out. initData loads the notice and starts a 30 second
 * countdown on the button text, and onDestroy stops that countdown.
 */
package com.garrovia.chat.mine.ui.cancelaccount.view

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.base.BaseSureDialog
import com.garrovia.chat.common.extension.setClickableText
import com.garrovia.chat.common.http.entity.HttpError
import com.garrovia.chat.common.util.AppToast
import app.binding2.CheckOptionBinding
import app.user.AgreementNavigator
import app.user.LoginManager
import app.user.UserManager
import com.weltario.zuiai.R
import router.ArouterNavigator
import extension.ClickSpan
import extension.getColorRes
import extension.setNonDoubleClickListener
import viewmodel.CancelAccountViewModel

@Route(path = "/cancel/account")
class CancelAccountActivity : BaseActivity<CheckOptionBinding>() {

    private val viewModel: CancelAccountViewModel by viewModels()
    var countDownTimer: CountDownTimer? = null
    /**
     * Stays 0 until the notice response arrives, so a click before then takes the direct cancel
     * path.
     */
    private var cancelType = 0 // 0：直接注销 1：需验证手机号 2：需已绑定手机号

    override fun bindObservers() {
        // Any event posted under this key sends a cancel request, because onVerifyPhoneSuccess
        // does not inspect the value.
        LiveEventBus.get<Boolean>("VERIFY_PHONE_SUCCESS").observe(this) {
            onVerifyPhoneSuccess(it)
        }
        viewModel.cancelNotice().observeState(this) {
            onSuccess { data ->
                binding().contentText.text = Html.fromHtml(data.text)
                // The click handler reads this value later to choose one of its three branches.
                cancelType = data.verifyPhone
            }
        }
        viewModel.cancelResult().observeState(this) {
            onSuccess { data ->
                BaseSureDialog.show(
                    this@CancelAccountActivity,
                    getString(R.string.cancel_success),
                    data.text,
                    getString(R.string.i_know)
                ) {
                    // The logout runs only from the dialog's confirm callback, so the user must
                    // acknowledge the message first.
                    LoginManager.logout()
                }
            }
            // Only this specific error code shows its message here; other failures produce no
            // feedback from this observer.
            onFailed { code, msg ->
                if (code == HttpError.CANCEL_ACCOUNT_ERROR.code) {
                    AppToast.show(msg)
                }
            }
        }
        // A logout event from the view model also ends the session.
        viewModel.logoutEvent().observe(this) {
            onAccountCancelEvent(it)
        }
        binding().checkedTextView.setNonDoubleClickListener { onCancelClick(it) }
    }

    /**
     * If the cancelType value matches none of 0, 1 or 2, the when block matches nothing and the
     * click does nothing.
     */
    private fun onCancelClick(ignoredView: View?) {
        if (binding().checkBox.isChecked) {
            when (cancelType) {

                0 -> viewModel.cancelAccount()

                1 -> {
                    if (UserManager.getInstance().hasPhone()) {
                        // The phone is already bound, so the user verifies it under request code
                        // 102; the dialog path below uses request code 3.
                        ArouterNavigator.navigateForResult("/login/phoneVerify", 102)
                    } else {
                        BaseDialog.show(
                            this,
                            "\u4e3a\u4fdd\u62a4\u4f60\u7684\u8d26\u53f7\u5b89\u5168\uff0c\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7\u7801",
                            "",
                            "\u53d6\u6d88",
                            "\u53bb\u7ed1\u5b9a",
                            onConfirm = { ArouterNavigator.navigateForResult("/login/phoneVerify", 3) }
                        )
                    }
                }

                2 -> {
                    // Type 2 needs only a bound phone, not a new verification, so the request goes
                    // straight out when a phone exists.
                    if (UserManager.getInstance().hasPhone()) {
                        viewModel.cancelAccount()
                    } else {
                        BaseDialog.show(
                            this,
                            "\u4e3a\u4fdd\u62a4\u4f60\u7684\u8d26\u53f7\u5b89\u5168\uff0c\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7\u7801",
                            "",
                            "\u53d6\u6d88",
                            "\u53bb\u7ed1\u5b9a",
                            onConfirm = { ArouterNavigator.navigateForResult("/login/phoneVerify", 3) }
                        )
                    }
                }
            }
        } else {
            // An unticked checkbox blocks every cancel path and shows only this toast.
            AppToast.show("\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u300a\u8d26\u53f7\u6ce8\u9500\u6761\u4ef6\u544a\u77e5\u4e66\u53ca\u6ce8\u9500\u534f\u8bae\u300b")
        }
    }

    private fun onAccountCancelEvent(ignoredEvent: Any?) {
        LoginManager.logout()
    }

    private fun onVerifyPhoneSuccess(ignoredSuccess: Boolean?) {
        viewModel.cancelAccount()
    }

    private fun initProtocolText() {
        val context = binding().root.context
        val label = "\u300a\u8d26\u53f7\u6ce8\u9500\u6761\u4ef6\u544a\u77e5\u4e66\u53ca\u6ce8\u9500\u534f\u8bae\u300b"
        val text = "\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u8d26\u53f7\u6ce8\u9500\u6761\u4ef6\u544a\u77e5\u4e66\u53ca\u6ce8\u9500\u534f\u8bae\u300b"
        // The span wraps label, which appears verbatim at the end of text, so only that part of
        // the footer opens the agreement.
        val span = ClickSpan(getColorRes(context, R.color.protocol_link), label) {
            AgreementNavigator.toCancelAccountAgreement()
        }
        binding().footerText.setClickableText(text, false, span)
    }

    private fun startCountDown() {
        // The timer ticks about once per second for 30000 ms.
        countDownTimer = object : CountDownTimer(30000L, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value, e.g. 29990 ms shows 29 and 999 ms gives 0, so
                // the else branch restores the final text.
                val second = millisUntilFinished / 1000
                if (second >= 1) {
                    binding().checkedTextView.text = getString(R.string.confirm_cancel_account_countdown, "$second")
                } else {
                    binding().checkedTextView.text = getString(R.string.confirm_cancel_account)
                    binding().checkedTextView.isEnabled = true
                }
            }

            // Sets the same final state in case the last tick fell above one second.
            override fun onFinish() {
                binding().checkedTextView.text = getString(R.string.confirm_cancel_account)
                binding().checkedTextView.isEnabled = true
            }
        }
        countDownTimer?.start()
    }

    override fun initView() {
        initProtocolText()
        binding().titleBar.setRightText("\u8054\u7cfb\u5ba2\u670d")
        binding().titleBar.setRightTextColor(R.color.title_right_text)
        binding().titleBar.setRightTvClick {
            // 联系客服
            AgreementNavigator.toCustomerService()
        }
    }

    override fun initData() {
        viewModel.loadCancelNotice()
        startCountDown()
    }

    override fun onDestroy() {
        // Cancelling here keeps onTick and onFinish from touching the binding after the activity
        // is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun createBinding() = CheckOptionBinding.inflate(layoutInflater)
}
