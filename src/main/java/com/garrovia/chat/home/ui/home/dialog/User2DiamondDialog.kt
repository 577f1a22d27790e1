/*
 * Shows a BaseDialog notice for a pushed diamond message. It uses the push's content, falling back
 * to msg, or to empty text, when content is null.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.app.Activity
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.net.entity.SocketDataBean

/**
 * 服务端推送（1004）的钻石到账提示，文字取推送内容。
 */
object User2DiamondDialog {
    fun show(activity: Activity, bean: SocketDataBean) {
        BaseDialog.show(activity, title = "提示", content = bean.content ?: bean.msg.orEmpty(), confirmText = "知道了")
    }
}
