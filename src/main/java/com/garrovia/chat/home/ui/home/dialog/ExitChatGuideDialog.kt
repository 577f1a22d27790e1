/*
 * Shows a centered prompt with another user's avatar, nickname, a hometown and age line and a tip
 * chosen by gender, offering either to cancel or to open a one-to-one chat with that user. The
 * companion `show` lets the prompt close on an outside touch or the back key. Those paths close it
 * without calling `onCancel`; only the cancel button calls it. Both buttons use a listener that
 * ignores double clicks, and both dismiss the popup before acting.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.base.BaseApplication
import databinding.ExitChatGuideBinding
import app.user.ImManager
import image.ImageLoader
import app.resources.AppResources
import extension.setNonDoubleClickListener

/**
 * 退出聊天引导弹窗
 */
class ExitChatGuideDialog(
    context: Context,
    val userId: String,
    val avatar: String,
    val nickname: String,
    val hometown: String?,
    val age: String?,
    val gender: Int,
    val onCancel: () -> Unit = {}
) : CenterPopupView(context) {
    // This entry point needs a non-null `age`, while the constructor accepts null.
    companion object {
        fun show(
            context: Context,
            userId: String,
            avatar: String,
            nickname: String,
            hometown: String?,
            age: String,
            gender: Int,
            onCancel: () -> Unit = {}
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(ExitChatGuideDialog(context, userId,avatar,nickname,hometown,age,gender,onCancel))
                .show()
        }
    }

    private lateinit var binding: ExitChatGuideBinding

    // The lint check is suppressed because the info line is built by joining values with a literal
    // suffix.
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = ExitChatGuideBinding.bind(popupImplView)
        ImageLoader.loadAvatar(binding.ivAvatar, avatar)
        binding.tvNickname.text = nickname
        // Examples: hometown "A" with age "25" gives "A·25岁". Hometown "A" with an empty age gives
        // "A". An empty hometown with age "25" gives "25岁".
        if(!hometown.isNullOrEmpty()){
            if(!age.isNullOrEmpty()){
                binding.tvInfo.text = "$hometown·${age}岁"
            }else{
                binding.tvInfo.text = hometown
            }
        }else{
            binding.tvInfo.text = "${age}岁"
        }
        // Only a gender of 1 picks the male tip; any other value, 0 included, picks the female
        // tip.
        if(gender==1){
            binding.tvTip.text = BaseApplication.getInstance().getString(AppResources.StringIds.exit_chat_guide_tip_male)
        }else{
            binding.tvTip.text = BaseApplication.getInstance().getString(AppResources.StringIds.exit_chat_guide_tip_female)
        }
        binding.tvCancel.setNonDoubleClickListener {
            dismiss()
            onCancel()
        }
        binding.tvChat.setNonDoubleClickListener {
            dismiss()
            // The chat opens with the same `userId`, `avatar` and `nickname` that were passed to
            // the constructor.
            ImManager.openP2PChat(userId,avatar,nickname)
        }
    }

    override fun getImplLayoutId(): Int {
        return AppResources.LayoutIds.dialog_exit_chat_guide
    }
}
