/*
 * Prompts a top-up and, on confirm, routes to /wallet/topup with fromPage passed through unchanged
 * as the INFO_KEY string extra. Cancelling only closes the dialog.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import com.garrovia.chat.common.base.BaseDialog
import com.weltario.zuiai.R
import router.ArouterNavigator

/**
 * 钻石不足的提示，确认后打开原生充值页；fromPage 原样带给充值页（INFO_KEY）作来源统计。
 */
object TopupDialog {
    fun show(context: Context, fromPage: String) {
        BaseDialog.show(
            context,
            content = context.getString(R.string.dialogs_topup_content),
            cancelText = context.getString(R.string.cancel),
            confirmText = context.getString(R.string.go_topup),
            onConfirm = { ArouterNavigator.to("/wallet/topup") { withString("INFO_KEY", fromPage) } }
        )
    }
}
