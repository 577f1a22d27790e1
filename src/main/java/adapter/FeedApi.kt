/*
 * Binds call records from the caller's list to item_call_record rows and forwards taps. Apart from
 * the list and the two callbacks it holds no state, so the caller notifies after changing the
 * list.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrovia.chat.common.net.entity.CallRecordsResponse
import com.weltario.zuiai.R

/**
 * Call-log rows: avatar with online dot, name, the call's tip (red when tipRed is 1), time and a
 * call-back button (type 2 video, else voice). A tap on the row goes to onItemClick, the button to
 * onCallClick.
 */
class FeedApi(
    private val context: Context,
    private val records: List<CallRecordsResponse>,
    private val onItemClick: (CallRecordsResponse) -> Unit,
    private val onCallClick: (CallRecordsResponse) -> Unit
) : RecyclerView.Adapter<FeedApi.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ivAvatar)
        val online: View = view.findViewById(R.id.vOnline)
        val name: TextView = view.findViewById(R.id.tvName)
        val tip: TextView = view.findViewById(R.id.tvTip)
        val time: TextView = view.findViewById(R.id.tvTime)
        val call: TextView = view.findViewById(R.id.tvCall)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_record, parent, false))

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = records[position]
        Glide.with(holder.avatar).load(record.avatar).circleCrop().into(holder.avatar)
        // Only isOnline 1 shows the dot; GONE also frees its space.
        holder.online.visibility = if (record.isOnline == 1) View.VISIBLE else View.GONE
        holder.name.text = record.nickname
        holder.tip.text = record.tip
        // Any tipRed other than 1, 0 included, gives grey text.
        holder.tip.setTextColor(if (record.tipRed == 1) Color.parseColor("#FF4D4F") else Color.parseColor("#999999"))
        holder.time.text = record.time
        // type 2 reads 视频; every other value reads 语音.
        holder.call.text = if (record.type == 2) "视频" else "语音"
        // Both listeners are reset per bind since rows are recycled; the button has its own click
        // listener, so a tap on it goes to onCallClick and does not also reach the row.
        holder.itemView.setOnClickListener { onItemClick(record) }
        holder.call.setOnClickListener { onCallClick(record) }
    }
}
