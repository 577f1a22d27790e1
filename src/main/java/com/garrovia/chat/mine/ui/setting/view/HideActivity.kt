/*
 * Collects a line of text and submits it through HideViewModel.updateNickname, closing the screen
 * once that succeeds. The TextWatcher keeps the submit control disabled while the field is empty.
 * The click handler sends the trimmed text. The state observer shows a toast and then finishes the
 * activity.
 */
package com.garrovia.chat.mine.ui.setting.view

import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.util.AppToast
import app.binding2.CheckableEditBinding
import extension.setNonDoubleClickListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.KeyboardUtils
import viewmodel.HideViewModel

@Route(path = "/mine/hide")
class HideActivity : BaseActivity<CheckableEditBinding>() {
    val viewModel: HideViewModel by viewModels()
    override fun createBinding(): CheckableEditBinding =
        CheckableEditBinding.inflate(layoutInflater)

    override fun initView() {

    }

    override fun initData() {
        // Gives the input field focus as soon as data setup runs.
        KeyboardUtils.focusEditText(binding.editText)
    }

    override fun initObserve() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, so the control is disabled for both null and
                // empty text. Text made only of spaces still enables it.
                if ((s?.length ?: 0) == 0) {
                    binding.checkedText.isEnabled = false
                } else {
                    binding.checkedText.isEnabled = true
                }
            }
        })
        binding.checkedText.setNonDoubleClickListener {
            // Trimming happens after the enabled check, so a field holding only spaces submits an
            // empty string.
            val nickName = binding.editText.text?.toString()?:""
            viewModel.updateNickname(nickName.trim())
        }
        viewModel.state.observeState(this) {
            onSuccess {
                AppToast.show("添加成功")
                // Close the page shortly after the toast appears
                MainScope().launch {
                    delay(500)
                    finish()
                }
            }
            // Errors produce no feedback here, and the page stays open.
            onError { code, msg ->

            }
        }
    }
}
