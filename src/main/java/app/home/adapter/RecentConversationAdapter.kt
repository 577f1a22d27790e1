/*
 * Binds each row from the caller's conversation list and looks up the other user's online state
 * and remark in the caller's map by userId. Clicks and long presses go back to the caller with the
 * row's item, and a long press also passes the row view.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.UserOnlineBean
import com.weltario.zuiai.R

/**
 * The message tab's conversation rows: avatar with online dot, name (the remark when set), last
 * message, time and unread badge; pinned rows are tinted. The lists are the caller's, read live.
 */
class RecentConversationAdapter(
    private val context: Context,
    private val conversations: List<ImRecentConversation>,
    private val onlineUsers: Map<String, UserOnlineBean>,
    private val onClick: (ImRecentConversation) -> Unit,
    private val onLongClick: (ImRecentConversation, View) -> Unit
) : RecyclerView.Adapter<RecentConversationAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ivAvatar)
        val online: View = view.findViewById(R.id.vOnline)
        val name: TextView = view.findViewById(R.id.tvName)
        val content: TextView = view.findViewById(R.id.tvContent)
        val time: TextView = view.findViewById(R.id.tvTime)
        val unread: TextView = view.findViewById(R.id.tvUnread)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recent_conversation, parent, false))

    override fun getItemCount(): Int = conversations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of the list returns without binding, so the recycled row keeps
        // whatever it showed before.
        val item = conversations.getOrNull(position) ?: return
        val user = onlineUsers[item.userId]
        Glide.with(holder.avatar).load(item.faceUrl).circleCrop().into(holder.avatar)
        // The dot shows only for user conversations whose map entry reports isOnline() equal to 1;
        // a missing entry hides it.
        holder.online.visibility = if (item.isUser && user?.isOnline() == 1) View.VISIBLE else View.GONE
        // A non-null remark from the online map wins over the conversation's own. When the chosen
        // remark is null or empty, the row shows showName.
        val remark = user?.remark ?: item.remark
        holder.name.text = if (remark.isNullOrEmpty()) item.showName else remark
        holder.content.text = item.content
        holder.time.text = item.timeString
        holder.unread.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
        // Counts above 99 show as 99+, so 150 gives 99+ while 99 shows as 99; a count of zero or
        // less hides the badge on the line above.
        holder.unread.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
        holder.itemView.setBackgroundColor(if (item.isPinned) 0xFFF7F7F7.toInt() else 0xFFFFFFFF.toInt())
        holder.itemView.setOnClickListener { onClick(item) }
        // Returning true consumes the long press, so the click listener does not fire as well.
        holder.itemView.setOnLongClickListener {
            onLongClick(item, it)
            true
        }
    }
}
