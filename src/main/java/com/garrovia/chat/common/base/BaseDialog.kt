/*
 * A centered confirm popup built on XPopup. The constructors take texts and three callbacks, and
 * onCreate binds them to the title, content, cancel and confirm views. The companion show
 * functions build one, apply the back-key and outside-touch rules and display it. A button click
 * first closes the popup and then runs its action. onDismiss runs the dismiss callback on every
 * close, so a confirm click triggers both onConfirm and dismiss.
 */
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

    /** 左右按钮的写法：左按钮在取消位，右按钮在确认位，点哪个都先关闭 */
    constructor(
        context: Context, title: String, content: CharSequence, leftText: String, rightText: String,
        canCancel: Boolean, dismissOnLeftAction: Boolean, onLeftClick: () -> Unit, onRightClick: () -> Unit,
        onDismiss: () -> Unit, onCancel: () -> Unit
    ) : this(context, title, content, leftText, rightText, onLeftClick, onRightClick, onDismiss)

    override fun getImplLayoutId(): Int = R.layout.dialog_base

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).apply {
            text = title
            // An empty title hides its view, leaving only the content and buttons.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvCancel).apply {
            text = cancelText
            // An empty cancelText hides the cancel button, leaving the confirm button alone.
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
        // Runs on every close, whether it comes from a button, the back key or an outside touch.
        dismiss.invoke()
    }

    companion object {
        /**
         * cancelText defaults to empty here, unlike in the constructor, so calling show() without
         * it gives a confirm-only popup.
         */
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
            dismiss: () -> Unit = {},
            isLeftCancel: Boolean = false,
            onRightClick: (() -> Unit)? = null
        ): BaseDialog {
            // isLeftCancel puts a "取消" button on the left; onRightClick is the confirm action.
            val leftText = if (isLeftCancel && cancelText.isEmpty()) "取消" else cancelText
            // Example: isLeftCancel = true with no cancelText gives a 取消 button; a non-null
            // onRightClick replaces onConfirm as the confirm action.
            val dialog = BaseDialog(context, title, content, leftText, confirmText, onCancel, onRightClick ?: onConfirm, dismiss)
            // backAble decides whether the back key closes it, and cancelable whether an outside
            // touch does.
            XPopup.Builder(context)
                .dismissOnBackPressed(backAble)
                .dismissOnTouchOutside(cancelable)
                .asCustom(dialog)
                .show()
            // Returned so callers can close or keep track of it later.
            return dialog
        }

        /** 左按钮（取消位）和右按钮（确认位）各带动作的确认框 */
        fun showConfirmDialog(
            context: Context, title: String, content: CharSequence, leftText: String, rightText: String,
            onLeftClick: () -> Unit = {}, onRightClick: () -> Unit = {}
        ): BaseDialog = show(context, title, content, leftText, rightText, onCancel = onLeftClick, onConfirm = onRightClick)

        /** 只有一段提示文字的确认框 */
        fun showConfirmDialog(context: Context, text: CharSequence, confirmCallback: () -> Unit): BaseDialog =
            show(context, content = text, cancelText = "取消", onConfirm = confirmCallback)
    }
}
