/*
 * Binds close friends from the caller's list to item_close_friend rows with two tap targets. It
 * keeps no state of its own, so the caller must notify after any change to the list.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrovia.chat.common.net.entity.ImCloseFriendResponse
import com.weltario.zuiai.R

/**
 * Close-friend rows: avatar, name, intimacy, the pinned mark and a more button. A tap on the row
 * goes to onItemClick, the more button to onMoreClick.
 */
class CloseFriendAdapter(
    private val context: Context,
    private val friends: List<ImCloseFriendResponse>,
    private val onItemClick: (ImCloseFriendResponse) -> Unit,
    private val onMoreClick: (ImCloseFriendResponse, View) -> Unit
) : RecyclerView.Adapter<CloseFriendAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ivAvatar)
        val name: TextView = view.findViewById(R.id.tvName)
        val degree: TextView = view.findViewById(R.id.tvDegree)
        val top: View = view.findViewById(R.id.ivTop)
        val more: View = view.findViewById(R.id.tvMore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_close_friend, parent, false))

    override fun getItemCount(): Int = friends.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val friend = friends[position]
        Glide.with(holder.avatar).load(friend.avatar).circleCrop().into(holder.avatar)
        holder.name.text = friend.nickname
        // Blank when degree is null or empty; otherwise, e.g., degree 12 shows 亲密度 12℃.
        holder.degree.text = if (friend.degree.isNullOrEmpty()) "" else "亲密度 ${friend.degree}℃"
        // Only isTop() == 1 shows the pin mark; every other value hides it.
        holder.top.visibility = if (friend.isTop() == 1) View.VISIBLE else View.GONE
        // Reset on every bind because holders are recycled; the more button's own listener keeps
        // its taps from reaching this one.
        holder.itemView.setOnClickListener { onItemClick(friend) }
        // onMoreClick gets the whole row view, not the button, as its View argument.
        holder.more.setOnClickListener { onMoreClick(friend, holder.itemView) }
    }
}
