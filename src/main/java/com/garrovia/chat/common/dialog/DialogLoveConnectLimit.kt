/*
 * Shows a fixed daily-limit notice on the top activity using BaseDialog.
 */
package com.garrovia.chat.common.dialog

import app.user.ActivityStack
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.net.entity.LoveConnectLimitBean

/**
 * 服务端推送（1016）的缘分连线次数已达上限提示，显示在当前页面上。
 */
object DialogLoveConnectLimit {
    fun show(bean: LoveConnectLimitBean) {
        // When there is no current activity, nothing is shown.
        val activity = ActivityStack.getInstance().currentActivity ?: return
        BaseDialog.show(activity, title = "提示", content = "今日缘分连线次数已达上限，明天再来吧", confirmText = "知道了")
    }
}
