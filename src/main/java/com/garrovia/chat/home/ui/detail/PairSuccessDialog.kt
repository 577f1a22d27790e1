/*
 * A centred popup shown after a successful pairing, with two avatar images, a send action and a
 * close control. The binding is created in onCreate and cleared in onDestroy, so it is usable only
 * between those two callbacks. The companion show turns off back-press and outside-touch
 * dismissal, so neither closes the popup, while both clickable views call dismiss. The caller's
 * onDismiss runs after each dismissal.
 */
package com.garrovia.chat.home.ui.detail

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.load
import com.lxj.xpopup.XPopup
import app.resources.AppResources
import app.binding3.ProfileActionBinding
import com.lxj.xpopup.interfaces.SimpleCallback
import extension.setNonDoubleClickListener

@SuppressLint("ViewConstructor")
open class PairSuccessDialog(
    context: Context,
    private val leftHead: String,
    private val rightHead: String,
    private val onSendAction: () -> Unit
) :
    CenterPopupView(context) {
    override
    fun getImplLayoutId(): Int {
        return AppResources.LayoutIds.pairSuccess
    }
    /**
     * A nullable backing field, so the popup does not keep the view binding after onDestroy.
     */
    private var _binding: ProfileActionBinding? = null
    /**
     * A non-null accessor: reading it before onCreate or after onDestroy throws
     * NullPointerException.
     */
    val binding: ProfileActionBinding
        get() = _binding!!
    override fun onCreate() {
        super.onCreate()
        _binding = ProfileActionBinding.bind(popupImplView)
        binding.avatar.load(leftHead)
        binding.cover.load(rightHead)
        // The guard drops rapid repeat taps, and the send action runs before the popup is
        // dismissed.
        binding.button.setNonDoubleClickListener {
            onSendAction()
            dismiss()
        }
        // Closes the popup without running onSendAction.
        binding.nameText.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        fun show(
            context: Context,
            leftHead: String,
            rightHead: String,
            onSendAction: () -> Unit,
            onDismiss: () -> Unit
        ) {
            XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(
                object : SimpleCallback() {
                    // This is called for every dismissal, whether it comes from the send button or
                    // from nameText.
                    override fun onDismiss(popupView: BasePopupView?) {
                        onDismiss.invoke()
                    }
                }
            ).asCustom(PairSuccessDialog(context, leftHead, rightHead, onSendAction)).show()
        }
    }
}
