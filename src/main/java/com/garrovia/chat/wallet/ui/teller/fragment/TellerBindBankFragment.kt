/*
 * Collects a bank card number, phone number and name, plus an extra card number when the fragment
 * argument MORE_CARD is 1, and submits them through TellerBindViewModel. While a bind request
 * runs, a loading popup is shown. On success the fragment moves to the phone-code screen. On a
 * field-level error it shows the server message under the matching input. Separately, initData
 * asks the view model for the user's real-name details. showRealName renders them into a styled
 * notice, and the notice template it picks depends on cardMode, which initView reads from the
 * arguments.
 */
package com.garrovia.chat.wallet.ui.teller.fragment

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import binding.TellerBindBankBinding
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.dialog.LoadingDialog
import com.garrovia.chat.common.http.entity.HttpError
import com.garrovia.chat.common.util.AppToast
import app.util.AppConfig
import extension.setNonDoubleClickListener
import app.user.AgreementNavigator
import com.weltario.zuiai.R
import router.ArouterNavigator
import viewmodel.TellerBindViewModel

class TellerBindBankFragment : BaseFragment<TellerBindBankBinding>() {

    private val viewModel by viewModels<TellerBindViewModel>()

    /**
     * Holds the single loading popup shown during a bind request. Every path that ends or restarts
     * a request dismisses it and sets it to null first, so popups never stack.
     */
    private var loadingDialog: BasePopupView? = null

    /**
     * A value of 1 shows clCard, makes its card number field required and switches the notice
     * template. Any other value, including the default 0, uses the three-field form.
     */
    var cardMode:Int=0

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): TellerBindBankBinding {
        return TellerBindBankBinding.inflate(inflater, container, false)
    }

    override fun initObserver() {
        viewModel.bindBankcardState.observeState(this) {
            onSuccess { bankcardResp ->
                loadingDialog?.dismiss()
                loadingDialog = null
                AppToast.show(getString(R.string.teller_bind_bank_success))
                // The phone number is read from the field when the success arrives, not when the
                // request was sent.
                ArouterNavigator.navigateWithPhone("/login/phoneCode", binding.etPhoneNumber.text.toString()) { postcard ->
                    postcard.withInt("SITE_KEY", 13)
                    // The success response must carry a countDown value, because the non-null
                    // assertion throws if it is null.
                    postcard.withInt("COUNT_DOWN_KEY", bankcardResp.countDown!!)
                    postcard
                }
            }
            onError { apiResponse ->
                if (apiResponse.code == HttpError.VIEW_ERROR.code) {
                    val msg = apiResponse.msg
                    val data = apiResponse.data
                    data?.showPosition?.let { showPosition ->
                        when (showPosition) {
                            "cardNo" -> {
                                binding.tvBankTip.text = msg
                                binding.tvBankTip.visibility = View.VISIBLE
                                binding.tvNameTip.visibility = View.GONE
                                binding.tvPhoneTip.visibility = View.GONE
                            }
                            "mobile" -> {
                                binding.tvPhoneTip.text = msg
                                binding.tvBankTip.visibility = View.GONE
                                binding.tvNameTip.visibility = View.GONE
                                binding.tvPhoneTip.visibility = View.VISIBLE
                            }
                            "trueName" -> {
                                binding.tvNameTip.text = msg
                                binding.tvBankTip.visibility = View.GONE
                                binding.tvNameTip.visibility = View.VISIBLE
                                binding.tvPhoneTip.visibility = View.GONE
                            }
                        }
                    }
                }
                // Runs for every error, after any tip has been placed.
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
        viewModel.trueNameState.observeState(this) {
            onSuccess { trueNameResp ->
                showRealName(" "+trueNameResp.trueName+" "+trueNameResp.idNumber)
            }
        }
    }

    override fun initView() {
        val bundle = arguments
        // With no arguments, cardMode stays 0 and clCard keeps whatever visibility the layout
        // gives it.
        if (bundle!=null) {
            cardMode = bundle.getInt("MORE_CARD", 0)
            binding.clCard.visibility = if(cardMode==1) View.VISIBLE else View.GONE
        }

        // Limits both fields to the numeric keyboard.
        binding.etPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.etBankCardNumber.setInputType(InputType.TYPE_CLASS_NUMBER)

        binding.btnSubmit.setNonDoubleClickListener { view -> onSubmitClick(view)}

        binding.cbAgreement.setOnCheckedChangeListener{ buttonView, isChecked -> onAgreeChanged(buttonView, isChecked)}

        binding.tvService.setNonDoubleClickListener { view -> onServiceClick(view)}

        //监听银行卡号输入框输入变化，更新按钮状态
        binding.etBankCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要实现
            }

            // Each watcher hides only its own field's tip, so a server error under a field clears
            // as soon as the user edits that field. It then rechecks whether submit is allowed.
            override fun afterTextChanged(s: Editable?) {
                binding.tvBankTip.visibility=View.GONE
                updateSubmitButton()
            }
        })

        //监听手机号输入框输入变化，更新按钮状态
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要实现
            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvPhoneTip.visibility=View.GONE
                updateSubmitButton()
            }
        })

        //监听姓名输入框输入变化，更新按钮状态
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要实现
            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvNameTip.visibility=View.GONE
                updateSubmitButton()
            }
        })

        //监听卡号输入框输入变化，更新按钮状态
        binding.etCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要实现
            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvCardTip.visibility=View.GONE
                updateSubmitButton()
            }
        })

    }

    override fun initData() {// 获取实名信息
        viewModel.loadTrueName()
    }

    private fun updateSubmitButton() {
        // The bank card value comes from inputText() on that custom field, while the other fields
        // use their raw text. For example, a filled card number and name with an empty phone
        // number leave the button disabled.
        val enabled = binding.etBankCardNumber.inputText().isNotEmpty() && binding.etPhoneNumber.text.isNotEmpty() && binding.etName.text.isNotEmpty()
        // The card number is required only while clCard is visible, so hiding the section drops
        // that check.
        val submit = if(binding.clCard.visibility==View.VISIBLE) { enabled && binding.etCardNumber.text.isNotEmpty() } else { enabled }
        binding.btnSubmit.setEnabled(submit)
    }

    private fun showRealName(realName:String) {

        // The default template takes three arguments. In cardMode 1 it is replaced by the
        // two-argument template.
        var realNameNotice = getString(R.string.teller_bind_bank_content,"银行卡账号",realName,"银行卡账号")
        if(cardMode==1) {
            realNameNotice = getString(R.string.teller_bind_bank_content1,"银行卡账号",realName)
        }

        val textView = binding.tvRealName
        val spanString = SpannableString(realNameNotice).apply {
            // The red span covers fixed character offsets 10 to 28 of the formatted notice,
            // whatever the length of realName.
            setSpan(ForegroundColorSpan(Color.RED), 10, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // the last four characters of the notice are a clickable link
            setSpan(object: ClickableSpan() {
                // Drops the default underline and paints the link in the teller link colour
                // resource.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(requireContext(), R.color.teller_link_color)
                }
                override fun onClick(widget: View) {
                    AgreementNavigator.initMeiqia()
                }
            }, realNameNotice.length-4, realNameNotice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spanString
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        binding.tvRealName.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onSubmitClick(view: View) {
        // With the agreement unchecked, no request is sent. The checkbox label is replaced by the
        // HTML warning string, and onAgreeChanged restores the label once the box is checked.
        if (!binding.cbAgreement.isChecked) {
            binding.cbAgreement.text = Html.fromHtml(getString(R.string.teller_agreement_unchecked))
            return
        }

        // If the fragment has no activity, no popup is shown, but the request below is still sent.
        activity?.let {
            loadingDialog?.dismiss()
            loadingDialog = null
            loadingDialog = LoadingDialog.showLoading(it, getString(R.string.loading_text))
        }

        // Arguments go in the order phone, bank card, name, card number. The card number field's
        // text is passed even when clCard is hidden.
        viewModel.bindBankcard(binding.etPhoneNumber.text.toString(),binding.etBankCardNumber.inputText(),binding.etName.text.toString(),binding.etCardNumber.text.toString())
    }

    private fun onAgreeChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only checking the box changes the label. Unchecking leaves whatever text is currently
        // shown.
        if (isChecked) {
            binding.cbAgreement.setText(R.string.teller_agreement_checked)
        }
    }

    private fun onServiceClick(view: View) {
        // Opens the service agreement page at the URL supplied by AppConfig.
        AgreementNavigator.openWebPage(AppConfig.serviceAgreementUrl())
    }

}
