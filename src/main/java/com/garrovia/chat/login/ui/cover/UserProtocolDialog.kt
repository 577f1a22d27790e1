/*
 * Shows a consent popup for the user protocol, or runs the agree callback at once when
 * FeatureFlags reports consent already given. Launcher.showIfNeeded makes that choice and builds
 * the popup, and onCreate binds the layout and wires the two policy links and the decline and
 * accept controls. The companion flag is raised before the popup is shown and lowered by
 * onDismiss, and isAgreed lets other code read it.
 */
package com.garrovia.chat.login.ui.cover

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.setClickableText
import app.databinding.ButtonDialogBinding
import app.user.ActivityStack
import app.user.AgreementNavigator
import chat.logging.RemoteLog
import com.weltario.zuiai.R
import app.config.FeatureFlags
import extension.ClickSpan
import extension.getColorRes
import extension.getResString
import extension.getScreenHeight
import extension.setNonDoubleClickListener

class UserProtocolDialog(context: Context, val onAgree: () -> Unit) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val binding = ButtonDialogBinding.bind(popupImplView)
        setupContent(binding)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Both the accept and decline paths end in dismiss, so the companion flag drops back to
        // false whichever one the user chose.
        agreed = false
    }

    fun setupContent(binding: ButtonDialogBinding) {
        with(binding) {
            messageText.setClickableText(
                context.getResString(R.string.user_protocol_content),
                showUnderline = true,
                ClickSpan(
                    context.getColorRes(R.color.protocol_link),
                    context.getResString(R.string.privacy_policy),
                    onClickListener = { AgreementNavigator.openPrivacy() }),
                ClickSpan(
                    context.getColorRes(R.color.protocol_link),
                    context.getResString(R.string.user_agreement),
                    onClickListener = { AgreementNavigator.openAgreement() }),
            )
            // The title text serves as the decline control and the action button as the accept
            // control.
            titleText.setNonDoubleClickListener { onDisagreeClick(it) }
            actionButton.setNonDoubleClickListener { onAgreeClick(it) }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_user_protocol

    override fun getMaxWidth(): Int = context.getScreenHeight()

    // Declining closes every open activity.
    private fun onDisagreeClick(view: View?) {
        // Dismissing first runs onDismiss, which clears the companion flag before the activities
        // are finished.
        dismiss()
        ActivityStack.getInstance().safeFinishAll()
    }

    private fun onAgreeClick(view: View?) {
        RemoteLog.pushEvent(31)
        // onAgree runs while the popup is still showing and the flag is still true, and dismiss
        // clears the flag afterwards.
        onAgree.invoke()
        dismiss()
    }

    companion object Launcher {
        // Set when the dialog is put up, cleared again once it is dismissed.
        private var agreed = false

        fun showIfNeeded(
            context: Context, onAgree: () -> Unit,
        ): Boolean {
            // Consent is read from FeatureFlags, not from the companion flag. If isAgreed() is
            // false, notAgreed is true, so the popup is shown and true is returned. If it is true,
            // onAgree runs at once and false is returned.
            val notAgreed = FeatureFlags.isAgreed().not()
            return notAgreed.also {
                if (it) {
                    setAgreed(true)
                    // Outside taps and back presses are turned off, so the popup closes only
                    // through the accept or decline control.
                    XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(UserProtocolDialog(context, onAgree))
                        .show()
                } else {
                    onAgree.invoke()
                }
            }
        }

        fun isAgreed(): Boolean = agreed

        fun setAgreed(value: Boolean) {
            agreed = value
        }
    }
}
