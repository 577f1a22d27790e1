/*
 * Centered popup with a gender-error tip and a follow-up action. show() builds it so it is
 * destroyed on dismiss and cannot be closed by an outside touch or back press. The action button
 * runs next and then dismisses, while the icon only dismisses.
 */
package com.garrovia.chat.mine.ui.certification.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.http.entity.HttpError
import app.binding2.ButtonCardBinding
import com.weltario.zuiai.R
import com.lxj.xpopup.XPopup

/**
 * 性别错误
 */
@SuppressLint("ViewConstructor")
class SexErrorDialog(
    context: Context, val code: Int, val next: () -> Unit
) : CenterPopupView(context) {

    companion object {
        fun show(context: Context, code: Int, next: () -> Unit) {
            XPopup.Builder(context).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asCustom(SexErrorDialog(context, code, next))
                .show()
        }
    }

    private var binding: ButtonCardBinding? = null
    override fun getImplLayoutId() = R.layout.dialog_sex_error

    override fun onCreate() {
        super.onCreate()
        binding = ButtonCardBinding.bind(popupImplView).apply {
            // When code equals HttpError.SEX_ERROR's code, the labels are ordered 男 then 女. Any
            // other code reverses the order.
            val ss = if (code == HttpError.SEX_ERROR.code) {
                arrayOf("男", "女")
            } else {
                arrayOf("女", "男")
            }
            // The tip string takes the same pair twice as its four format arguments, and the
            // result is parsed as HTML.
            primaryText.text = Html.fromHtml(
                context.getString(
                    R.string.sex_error_tip, ss[0], ss[1], ss[0], ss[1]
                )
            )
            actionButton.setOnClickListener {
                next.invoke()
                dismiss()
            }
            iconView.setOnClickListener {
                dismiss()
            }
        }
    }
}
