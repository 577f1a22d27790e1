/*
 * Builds a popup for a long-pressed message with a copy entry for text messages and a recall entry
 * for the sender's own sent messages. When neither entry applies, no popup is shown at all. A
 * recall goes through MessageHelper.recall, reporting success to the OnRecallListener and failure
 * as a toast.
 */
package menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMMessage
import com.weltario.zuiai.R
import com.zyyoona7.popup.EasyPopup
import im.MessageHelper
import listener.OnRecallListener

/**
 * The long-press menu of a chat message: copy a text, recall one's own message within two
 * minutes of sending. position is the row's adapter position.
 */
class MessageMenu private constructor(
    private val context: Context,
    private val anchor: View,
    private val position: Int,
    private val message: ImMessageInfo,
    private val data: List<ImMessageInfo>,
    private val listener: OnRecallListener?
) {
    fun show() {
        val popup = EasyPopup.create().setContentView(context, R.layout.popup_message_menu).setFocusAndOutsideEnable(true).apply()
        val copy = popup.getContentView().findViewById<TextView>(R.id.tvCopy)
        val recall = popup.getContentView().findViewById<TextView>(R.id.tvRecall)
        val isText = message.timMessage?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
        // Times are compared in seconds: a message sent at 1000 s can be recalled while the clock
        // reads up to 1120 s. The check is made once, when the menu opens.
        val canRecall = message.isSelf && message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC &&
            System.currentTimeMillis() / 1000 - message.msgTime <= RECALL_SECONDS
        // Neither entry would be visible, so no popup is shown.
        if (!isText && !canRecall) return
        copy.visibility = if (isText) View.VISIBLE else View.GONE
        recall.visibility = if (canRecall) View.VISIBLE else View.GONE
        copy.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies message.extra as plain text labelled "message".
            clipboard.setPrimaryClip(ClipData.newPlainText("message", message.extra))
            AppToast.show("已复制")
            popup.dismiss()
        }
        recall.setOnClickListener {
            popup.dismiss()
            // The popup closes first; the recall is sent only if the message is still in the list
            // the menu was created with.
            if (message in data) MessageHelper.recall(message, { listener?.onRecallSuccess(message) }, { AppToast.show("撤回失败") })
        }
        popup.showAtAnchorView(anchor, 1, 0)
    }

    companion object {
        private const val RECALL_SECONDS = 120

        fun create(context: Context, clickView: View, reflush: Int, bean: ImMessageInfo, data: List<ImMessageInfo>, listener: OnRecallListener?) =
            MessageMenu(context, clickView, reflush, bean, data, listener)
    }
}
