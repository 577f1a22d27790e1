/*
 * Shows a reward notice on the shared reward layout, where both buttons only close the popup. The
 * companion's show sets a sharded MMKV flag before building it, and onDismiss passes every close
 * on to onClose.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.util.MmkvUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.RewardBean
import com.weltario.zuiai.R

/**
 * 男用户注册奖励弹窗：展示奖励图和说明，点按钮收下。只弹一次（MALE_REGISTER_GUIDE_DIALOG）。
 */
class RegisterRewardDialog(
    context: Context,
    private val bean: RewardBean?,
    private val onClose: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_reward

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).setText(R.string.dialogs_register_reward_title)
        bean?.let {
            findViewById<ImageView>(R.id.ivIcon).loadImage(it.icon)
            findViewById<TextView>(R.id.tvContent).text = it.tip
        }
        findViewById<TextView>(R.id.tvConfirm).apply {
            // Uses the server's button text unless it is null or empty; in that case it uses the
            // built-in confirm label.
            text = bean?.button?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.dialogs_register_reward_ok)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        onClose()
    }

    companion object {
        fun show(context: Context, bean: RewardBean?, onClose: () -> Unit = {}) {
            // Set as soon as show is called, so the flag is true even if the popup is closed
            // unread. Touch-outside dismissal is off, which leaves the buttons and back press as
            // the ways to close it.
            MmkvUtil.putBooleanSharded("MALE_REGISTER_GUIDE_DIALOG", true)
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(RegisterRewardDialog(context, bean, onClose))
                .show()
        }
    }
}
