/*
 * Shows a sign-in confirmation through BaseDialog, using the reward text carried by SignSuccess as
 * its body and a single acknowledge label.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.content.Context
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.net.entity.SignSuccess

/**
 * 签到成功的提示，写着这次签到得到的奖励。
 */
object SignInSuccessDialog {
    fun show(context: Context, signSuccess: SignSuccess) {
        BaseDialog.show(context, title = "签到成功", content = signSuccess.text, cancelText = "", confirmText = "知道了")
    }
}
