/*
 * Shows a centred loading popup with a spinner layout and one line of text. The companion's show
 * builds it through XPopup with no dimmed background and returns the popup, so the caller can
 * dismiss it later.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.weltario.zuiai.R

/**
 * 加载中弹窗：转圈 + 文字。cancelable 为 true 时返回键和点击外部可以关闭。
 */
class LoadingDialog(context: Context, private val text: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_loading

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvContent).text = text
    }

    companion object {
        /**
         * cancelable controls both back-press and outside-touch dismissal. With false, the
         * caller's own dismiss is the only way to close it, and that is the case for every
         * showLoading call.
         */
        fun show(
            context: Context,
            text: String = context.getString(R.string.loading),
            cancelable: Boolean = false
        ): BasePopupView = XPopup.Builder(context)
            .dismissOnBackPressed(cancelable)
            .dismissOnTouchOutside(cancelable)
            .hasShadowBg(false)
            .asCustom(LoadingDialog(context, text))
            .show()

        fun showLoading(context: Context, text: String): BasePopupView = show(context, text)
    }
}
