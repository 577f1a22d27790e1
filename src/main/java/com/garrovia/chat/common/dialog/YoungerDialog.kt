/*
 * Shows a fixed teen-mode notice. The cancel-side button is the one that opens the teen-mode
 * settings page, while the confirm button only closes the dialog.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import com.garrovia.chat.common.base.BaseDialog
import router.ArouterNavigator

/** 青少年模式提示：可以去开启，或知道了关闭 */
object YoungerDialog {

    fun show(context: Context) {
        BaseDialog.show(
            context,
            title = "青少年模式",
            content = "为呵护未成年人健康成长，我们推出了青少年模式，开启后将限制部分功能的使用。",
            cancelText = "开启青少年模式",
            confirmText = "我知道了",
            onCancel = { ArouterNavigator.navigate("/mine/teenagerMode") }
        )
    }
}
