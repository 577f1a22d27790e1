/*
 * Shows a daily sign-in popup with one cell per day and a bottom action. A record passed in is
 * bound at once; otherwise it is fetched from the repository and bound when the response arrives.
 * Binding sets the action's tag, and the tag picks what a tap does. Tag 1 signs in, and a
 * successful sign-in opens a success popup and closes this one. The optional callback given to
 * show runs whenever the popup is dismissed.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding3.PanelItemBinding as ListItemBinding
import app.binding3.ListPanelBinding
import app.util.AppConfig
import extension.getScreenHeight
import extension.launchRequest
import app.resources.AppResources.DrawableIds
import app.resources.AppResources.LayoutIds
import app.resources.AppResources.StringIds
import app.user.AgreementNavigator
import app.user.PhoneManager
import app.user.UserManager
import app.user.UserRepository
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.SignIn
import com.garrovia.chat.common.net.entity.SignSuccess
import com.garrovia.chat.common.net.entity.TodaySignInRecord
import com.garrovia.chat.common.util.AppToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

class SignDialog(context: Context, val info: TodaySignInRecord? = null) :
    CenterPopupView(context) {

    companion object SignDialogLauncher {

        fun show(context: Context, info: TodaySignInRecord? = null, onDismissCallback: (() -> Unit)? = null) {
            val xPopup = XPopup.Builder(context)
                .setPopupCallback(
                    SignDialogDismissListener(onDismissCallback)
                )
            val dialog = SignDialog(context, info)
            xPopup
                .asCustom(dialog)
                .show()
        }

        /**
         * Wraps the optional callback, so with null, dismissal triggers nothing extra.
         */
        class SignDialogDismissListener(val onDismissCallback: (() -> Unit)?) :
            SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                onDismissCallback?.invoke()
            }
        }
    }

    private lateinit var binding: ListPanelBinding

    /**
     * Built on first use, so a dialog given a record that never signs in never creates a
     * repository.
     */
    private val repository: UserRepository by lazy { UserRepository() }

    override fun onCreate() {
        super.onCreate()
        val binding = ListPanelBinding.bind(popupImplView)
        this.binding = binding
        loadInfo()
        binding.titleText.setOnClickListener(this::onActionClick)
        binding.subtitleText.setOnClickListener(this::onSkipClick)
    }

    @SuppressLint("ResourceAsColor")
    fun bindSignItem(index: Int, data: List<SignIn>, itemBinding: ListItemBinding) {
        // item data
        val item = data[index]
        itemBinding.indexText.text = "${index + 1}"
        itemBinding.ivIcon.loadImage(item.pic)

        // 1 is a signed day and gets a faded icon and the signed background. 0 shows the reward
        // text on the unsigned background. 2 shows the reward text and keeps the current
        // background. Any other value changes only the index and icon.
        when (item.isCheckIn) {
            1 -> {
                itemBinding.tvNum.text = "已签到"
                itemBinding.root.setBackgroundResource(DrawableIds.bg_sign_signed)
                itemBinding.ivIcon.alpha = 0.5F
            }

            0 -> {
                itemBinding.ivIcon.visibility = View.VISIBLE
                itemBinding.tvNum.visibility = View.VISIBLE
                itemBinding.tvNum.text = item.numText
                itemBinding.root.setBackgroundResource(DrawableIds.bg_sign_unsigned)
                itemBinding.ivSigned.visibility = View.GONE
            }

            2 -> {
                itemBinding.ivIcon.visibility = View.VISIBLE
                itemBinding.tvNum.visibility = View.VISIBLE
                itemBinding.tvNum.text = item.numText
                itemBinding.ivSigned.visibility = View.GONE
            }
        }
    }

    fun bindRecord(data: TodaySignInRecord) {
        // item view
        val viewGroup = binding.firstItem.root.parent as ViewGroup
        for (index in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(index)
            val signInList = data.signInList
            bindSignItem(index, signInList, ListItemBinding.bind(view))
        }

        // bottom info
        if (data.todaySignIn == 1) {
            binding.titleText.text = getSubTitle()
            binding.titleText.tag = 2
            binding.subtitleText.text = "今日已签到"
            binding.subtitleText.isEnabled = false
        } else {
            binding.titleText.text = "立即签到"
            binding.titleText.tag = 1 // 立即签到
            binding.subtitleText.text = getSubTitle()
            binding.subtitleText.isEnabled = true
        }
    }

    /**
     * Every branch except sign-in is followed by a dismiss, including a tag that matches no
     * branch. A sign-in keeps the dialog open until its result is handled.
     */
    private fun onActionClick(view: View) {
        when (view.tag) {
            1 -> {
                signIn()
                return
            }
            2 -> {
                AgreementNavigator.open(AppConfig.earnMoreUrl())
            }
            3 -> {
                PhoneManager.getInstance().startCertification(context)
            }
        }
        dismiss()
    }
    private fun onSkipClick(view: View) {
        AgreementNavigator.open(AppConfig.earnMoreUrl())
        dismiss()
    }

    private fun loadInfo() {
        // With no record given, the cells are bound only once the request returns. A null data in
        // that response leaves the layout as inflated.
        if (info == null) {
            lifecycleScope.launchRequest(
                { repository.getSignInfo() },
                { handleInfoResult(it) },
            )
        } else {
            bindRecord(info)
        }
    }

    private fun handleInfoResult(result: ApiResponse<TodaySignInRecord>) {
        // Errors while binding the record are swallowed
        runCatching {
            result.data?.let {
                bindRecord(it)
            }
        }
    }

    fun signIn() {
        // A frozen account gets a toast and sends no request, and the popup stays open.
        if (UserManager.getInstance().isFrozen) {
            AppToast.show(StringIds.account_frozen)
            return
        }
        lifecycleScope.launchRequest(
            { repository.signIn() },
            { handleSignInResult(it) })
    }

    private fun handleSignInResult(result: ApiResponse<SignSuccess>) {
        // On failure nothing happens, and the popup stays open with the action still tappable. On
        // success this popup is dismissed even when data is null, and the success popup is shown
        // first when data is present.
        if (result.isSuccess) {
            result.data?.let {
                SignInSuccessDialog.show(context, it)
            }
            dismiss()
        }
    }

    private fun getSubTitle(): String {
        val isMale = UserManager.getInstance().isMale
        // Picks the earn-more wording by gender. It is the action text after signing and the
        // subtitle before.
        return if (isMale) "赚更多钻石" else "赚更多现金"
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_sign
    }

    override fun getMaxWidth(): Int {
        // Caps the popup's width at whatever getScreenHeight returns for this context.
        return context.getScreenHeight()
    }

}
