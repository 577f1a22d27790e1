/*
 * Shows a reward prompt that leads to the profile edit page, reusing the shared reward layout with
 * its own title. The companion's show stamps the current time in sharded MMKV before building the
 * popup. Every way the popup closes (go, cancel or back) ends in onClose through onDismiss.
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
import router.ArouterNavigator

/**
 * 女用户完善资料的奖励引导：展示奖励图和说明，按钮去资料编辑页。每天最多弹一次（记下弹出时间）。
 */
class PerfectInfoDialog(
    context: Context,
    private val bean: RewardBean?,
    private val onClose: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_reward

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).setText(R.string.dialogs_perfect_info_title)
        bean?.let {
            findViewById<ImageView>(R.id.ivIcon).loadImage(it.icon)
            findViewById<TextView>(R.id.tvContent).text = it.tip
        }
        findViewById<TextView>(R.id.tvConfirm).apply {
            // Uses the server's button text unless it is null or empty; in that case it falls back
            // to the built-in label.
            text = bean?.button?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.dialogs_perfect_info_go)
            setOnClickListener {
                dismiss()
                ArouterNavigator.navigate("/user/edit")
            }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        onClose()
    }

    companion object {
        fun show(context: Context, bean: RewardBean?, onClose: () -> Unit = {}) {
            // Written on every call, before the popup appears. The stored time therefore marks
            // when the prompt was shown, not whether the user acted on it.
            MmkvUtil.putLongSharded("FEMALE_PERFECT_INFO", System.currentTimeMillis())
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PerfectInfoDialog(context, bean, onClose))
                .show()
        }
    }
}
