/*
 * Provides a centred popup for a task red packet. "Open" removes the packet from
 * RedPacketPopupManager's queue, posts its applyId on the "REPORT_OPEN_RED" event channel, and
 * closes. "Cancel" only closes, so the packet stays queued.
 */
package com.garrovia.chat.common.view.redpacket

import android.app.Activity
import android.widget.TextView
import app.user.RedPacketPopupManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.net.entity.SocketDataBean
import com.weltario.zuiai.R

/**
 * 任务红包弹窗（socket 1007 推来的）：点“开”把红包移出队列，并告诉首页上报已打开；关掉的红包留在队列里，下次还会弹。
 */
class TaskRedPacketDialog(activity: Activity, private val bean: SocketDataBean) :
    CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_task_red_packet

    override fun onCreate() {
        super.onCreate()
        // The content text is replaced only when the bean carries one; otherwise the layout's own
        // text stays.
        bean.content?.let { findViewById<TextView>(R.id.tvContent).text = it }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The bean is dequeued before the event is posted, so anything reacting to the event
            // no longer sees it in the queue.
            RedPacketPopupManager.instance.removeBean(bean)
            LiveEventBus.get<Int>("REPORT_OPEN_RED").post(bean.applyId)
            dismiss()
        }
    }

    companion object {
        /**
         * Tapping outside the popup does not close it, so one of the two buttons has to be used;
         * the shown popup is returned so the caller can dismiss it.
         */
        fun show(activity: Activity, bean: SocketDataBean): BasePopupView =
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(TaskRedPacketDialog(activity, bean))
                .show()
    }
}
