/*
 * Collects an invite code, rejects an empty one with a toast, and saves it through UserRepository;
 * on success it shows a toast, closes and calls onSaved.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import app.user.UserRepository
import com.garrovia.chat.common.util.AppToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.weltario.zuiai.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** 填写邀请码（POST /user/saveInviteCode），保存成功后回调 onSaved */
class InputInviteCodeDialog(context: Context, private val onSaved: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_invite_code

    override fun onCreate() {
        super.onCreate()
        val input = findViewById<EditText>(R.id.invite_code_input)
        findViewById<TextView>(R.id.invite_code_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.invite_code_confirm).setOnClickListener {
            // Trimmed, so a code of only spaces counts as empty.
            val code = input.text.toString().trim()
            if (code.isEmpty()) {
                AppToast.show("请输入邀请码")
                return@setOnClickListener
            }
            // A new MainScope per tap runs on the main thread, so the toast and dismiss touch the
            // UI from there.
            MainScope().launch {
                // On failure the popup stays open with the code still entered, so the user can
                // edit it and retry.
                if (UserRepository().saveInviteCode(code).isSuccess()) {
                    AppToast.show("保存成功")
                    dismiss()
                    onSaved()
                }
            }
        }
    }

    companion object {
        fun show(context: Context, onSaved: () -> Unit) {
            XPopup.Builder(context).asCustom(InputInviteCodeDialog(context, onSaved)).show()
        }
    }
}
