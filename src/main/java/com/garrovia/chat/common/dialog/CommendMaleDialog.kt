/*
 * Shows recommended users in a list with one confirm action, which opens a private chat with the
 * user selected in the adapter. The companion keeps a weak reference to the showing dialog so
 * other code can reach and close it. onDismiss clears that reference and calls onClose, so onClose
 * runs once however the popup closes.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.RewardAdapter
import app.user.ImManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.net.entity.RewardBean
import com.weltario.zuiai.R
import java.lang.ref.WeakReference

/**
 * 给女用户推荐的男用户（最多两位，单选），选中后进入与他的私聊。页面 onPause 时由 BaseActivity 关掉。
 */
class CommendMaleDialog(
    context: Context,
    private val list: List<RewardBean>,
    private val onClose: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_commend_male

    override fun onCreate() {
        super.onCreate()
        val adapter = RewardAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).apply {
            // Uses the first entry's button text when it is non-empty; otherwise the text from the
            // layout stays.
            list.firstOrNull()?.button?.takeIf { it.isNotEmpty() }?.let { text = it }
            setOnClickListener {
                // Read before dismiss; null fields become empty strings for openP2PChat.
                val user = adapter.getSelectedReward()
                dismiss()
                ImManager.openP2PChat(user.uid ?: "", user.avatar ?: "", user.nickname ?: "")
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cleared before onClose runs, so onClose may call show() again.
        instance = null
        onClose()
    }

    companion object {
        /**
         * Weak, so the companion does not keep a closed dialog and its context alive.
         */
        private var instance: WeakReference<CommendMaleDialog>? = null

        fun getInstance(): WeakReference<CommendMaleDialog>? = instance

        fun show(context: Context, list: List<RewardBean>, onClose: () -> Unit = {}) {
            // 推荐列表为空时不弹，直接走下一个
            if (list.isEmpty()) return onClose()
            val dialog = CommendMaleDialog(context, list, onClose)
            instance = WeakReference(dialog)
            // An outside touch does not close it.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
        }
    }
}
