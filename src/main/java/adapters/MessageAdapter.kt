/*
 * Shows chat messages with tick boxes. Each bind reads the tick from ReportIMManager by message
 * id, so that store, not info.checked, decides what a rebind shows.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.user.ReportIMManager
import com.garrovia.chat.common.net.entity.ImMessageInfo
import databinding.ItemMessageReportBinding
import listener.ItemClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 举报时选择聊天记录的列表：每条消息带勾选框，勾选状态以 ReportIMManager 已选的消息为准。
 * 点一条就切换它的 checked，交给 ItemClickListener 去加入或移出已选。
 */
class MessageAdapter(private val messages: MutableList<ImMessageInfo>) :
    RecyclerView.Adapter<MessageAdapter.Holder>() {

    private var listener: ItemClickListener? = null
    /**
     * SimpleDateFormat is not thread-safe; here it is only used from bind.
     */
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)

    class Holder(val binding: ItemMessageReportBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    fun getItem(position: Int): ImMessageInfo = messages[position]

    /** 从 start 起插入了 count 条 */
    fun notifyRange(start: Int, count: Int) = notifyItemRangeInserted(start, count)

    /** 整表刷新 */
    fun reset() = notifyDataSetChanged()

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemMessageReportBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = messages[position]
        holder.binding.apply {
            tvName.text = if (info.isSelf) "我" else "对方"
            // msgTime is in seconds, so it is multiplied by 1000 for Date; the text uses the
            // device's time zone.
            tvTime.text = timeFormat.format(Date(info.msgTime * 1000))
            tvContent.text = info.extra
            checkBox.isChecked = ReportIMManager.getInstance().containsMsg(info.id)
            root.setOnClickListener { view ->
                info.checked = !ReportIMManager.getInstance().containsMsg(info.id)
                checkBox.isChecked = info.checked
                // The position is read at tap time, so it stays right after rows are inserted
                // through notifyRange.
                listener?.onItemClick(view, holder.bindingAdapterPosition, info)
            }
        }
    }
}
