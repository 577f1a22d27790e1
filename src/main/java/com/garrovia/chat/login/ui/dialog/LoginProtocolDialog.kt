/*
 * Presents a login-time protocol popup with three tappable policy links, a close icon and a
 * confirm control. Launcher.show builds it through XPopup with a black navigation bar and light
 * navigation bar icons. onCreate binds the row layout, wires the controls and sizes the action
 * row. Only the confirm path calls the caller's callback, and it does so before the popup is
 * dismissed.
 */
package com.garrovia.chat.login.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.setClickableText
import app.databinding.InfoRowBinding
import app.user.AgreementNavigator
import app.util.ScreenHelper
import com.weltario.zuiai.R
import extension.ClickSpan
import extension.getColorRes
import extension.getResString
import extension.setNonDoubleClickListener

class LoginProtocolDialog(context: Context, val onAgree: () -> Unit) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val binding = InfoRowBinding.bind(popupImplView)

        with(binding) {
            // The tint colour is resolved through the icon's own context.
            iconImage.setColorFilter(iconImage.context.getColor(R.color.close_icon_tint))
            iconImage.setNonDoubleClickListener { onCloseClick(it) }
            titleText.setNonDoubleClickListener { onConfirmClick(it) }
            // Here the links have no underline, unlike the user protocol dialog, and the service
            // agreement is added as a third span.
            detailText.setClickableText(
                context.getResString(R.string.login_protocol_content),
                showUnderline = false,
                ClickSpan(
                    context.getColorRes(R.color.login_protocol_link),
                    context.getResString(R.string.privacy_policy),
                    onClickListener = { AgreementNavigator.openPrivacy() }),
                ClickSpan(
                    context.getColorRes(R.color.login_protocol_link),
                    context.getResString(R.string.user_agreement),
                    onClickListener = { AgreementNavigator.openAgreement() }),
                ClickSpan(
                    context.getColorRes(R.color.login_protocol_link),
                    context.getResString(R.string.service_agreement),
                    onClickListener = { AgreementNavigator.openService() }),
            )
            // The existing params object is changed in place to 80% of the screen width. On a 1080
            // px wide screen that is (1080 * 0.8).toInt() = 864 px.
            actionRow.layoutParams
                .apply {
                    width = (ScreenHelper.getScreenWidth(context) * 0.8f).toInt()
                }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_login_protocol

    private fun onCloseClick(view: View?) {
        // Closing through the icon never calls onAgree, so the caller gets no signal that the user
        // left this way.
        dismiss()
    }

    private fun onConfirmClick(view: View?) {
        onAgree.invoke()
        dismiss()
    }

    companion object Launcher {

        fun show(
            context: Context, onConfrim: () -> Unit,
        ) {
            // Unlike the user protocol dialog, no dismissal options are set here, so the builder's
            // defaults apply. The caller's callback is wrapped in a new lambda that is passed as
            // onAgree.
            XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .isLightNavigationBar(true)
                .asCustom(LoginProtocolDialog(context) { onConfrim.invoke() })
                .show()
        }
    }
}
