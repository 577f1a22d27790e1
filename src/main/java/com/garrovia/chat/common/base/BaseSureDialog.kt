/*
 * Centered XPopup confirmation dialog with an optional title, content and confirm label. The
 * companion show builds it through XPopup.Builder, with touch-outside dismissal taken from
 * dismissOutside, and the popup inflates dialog_base_sure. onCreate wires the confirm button and
 * sizes the container to 72% of the screen width. It fills in only the texts that are non-empty.
 * show and dismiss do nothing while the context is a finishing Activity.
 */
package com.garrovia.chat.common.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import extension.setNonDoubleClickListener
import com.weltario.zuiai.R
import app.util.ScreenHelper

/**
 * An empty string means the matching view keeps its layout state: title and content stay at their
 * layout visibility, and the button keeps its layout label.
 */
class BaseSureDialog(
    context: Context, val titleTxt: String = "", val contentTxt: String = "",
    val confirmTxt: String = "", val dismissOutside: Boolean = false,
    val onConfirm: () -> Unit,
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // Set unconditionally so the button works even without confirmTxt; it is replaced below
        // when confirmTxt is given.
        findViewById<View>(R.id.tv_confirm).setNonDoubleClickListener { onCancelClick(it) }
        findViewById<View>(R.id.dialog_container).layoutParams.width =
            (ScreenHelper.getScreenWidth(context) * 0.72f).toInt()
        if (titleTxt.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).let {
                it.text = titleTxt
                it.visibility = VISIBLE
            }
        }
        if (contentTxt.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_content).let {
                it.text = contentTxt
                it.visibility = VISIBLE
            }
        }
        if (confirmTxt.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_confirm).let {
                it.text = confirmTxt
                it.setNonDoubleClickListener { view -> onConfirmClick(view) }
            }
        }

    }

    override fun show(): BasePopupView {
        // Returns the popup without showing it when there is no context or its Activity is
        // finishing.
        if (this.context == null || this.context is Activity && (this.context as Activity).isFinishing) {
            return this
        }
        return super.show()
    }

    override fun dismiss() {
        if (this.context == null || this.context is Activity && (this.context as Activity).isFinishing) {
            return
        }
        super.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_base_sure
    }

    private fun onCancelClick(view: View) {
        // Dismisses first, then runs the callback.
        dismiss()
        onConfirm()
    }

    private fun onConfirmClick(view: View) {
        // Same order as the other handler: dismiss, then onConfirm.
        dismiss()
        onConfirm()
    }

    companion object {
        /**
         * onConfirm defaults to a no-op, so callers may show a plain notice.
         */
        fun show(
            context: Context,
            titleTxt: String = "",
            contentTxt: String = "",
            confirmTxt: String = "",
            dismissOutside: Boolean = false,
            onConfirm: () -> Unit = {}
        ) {
            XPopup.Builder(context).dismissOnTouchOutside(dismissOutside)
                .asCustom(
                    BaseSureDialog(
                        context = context,
                        titleTxt = titleTxt,
                        contentTxt = contentTxt,
                        confirmTxt = confirmTxt,
                        dismissOutside = dismissOutside,
                        onConfirm = onConfirm,
                    )
                ).show()
        }
    }
}
