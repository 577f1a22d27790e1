package com.garrovia.chat.common.base

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.weltario.zuiai.R

/**
 * 通用确认弹窗：标题、内容、取消和确认两个按钮。cancelText 为空时只显示确认按钮；
 * backAble 控制返回键、cancelable 控制点击外部能否关闭。
 */
class BaseDialog(
    context: Context,
    private val title: String = "",
    private val content: CharSequence = "",
    private val cancelText: String = "取消",
    private val confirmText: String = "确定",
    private val onCancel: () -> Unit = {},
    private val onConfirm: () -> Unit = {},
    private val dismiss: () -> Unit = {}
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_base

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvCancel).apply {
            text = cancelText
            visibility = if (cancelText.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener {
                dismiss()
                onCancel()
            }
        }
        findViewById<TextView>(R.id.tvConfirm).apply {
            text = confirmText
            setOnClickListener {
                dismiss()
                onConfirm()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        dismiss.invoke()
    }

    companion object {
        fun show(
            context: Context,
            title: String = "",
            content: CharSequence = "",
            cancelText: String = "",
            confirmText: String = "确定",
            backAble: Boolean = true,
            cancelable: Boolean = true,
            onCancel: () -> Unit = {},
            onConfirm: () -> Unit = {},
            dismiss: () -> Unit = {}
        ): BaseDialog {
            val dialog = BaseDialog(context, title, content, cancelText, confirmText, onCancel, onConfirm, dismiss)
            XPopup.Builder(context)
                .dismissOnBackPressed(backAble)
                .dismissOnTouchOutside(cancelable)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }
}
