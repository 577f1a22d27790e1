/*
 * Binds recent conversations into item_store_contact rows and reads the list at bind time, so
 * callers notify after changes. A tap hands that row's conversation to onClick.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garrovia.chat.common.net.entity.ImRecentConversation
import databinding.ItemStoreContactBinding

/**
 * 赠送时从最近联系人里选人：会话的头像和显示名，点一行把该会话交给 onClick。
 */
class RecentContactAdapter(
    private val context: Context,
    private val conversations: List<ImRecentConversation>,
    private val onClick: (ImRecentConversation) -> Unit
) : RecyclerView.Adapter<RecentContactAdapter.Holder>() {

    class Holder(val binding: ItemStoreContactBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = conversations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemStoreContactBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val conversation = conversations[position]
        // showName is shown as given, with no fallback here.
        holder.binding.nameView.text = conversation.showName
        // Glide is tied to the adapter's context rather than the row, so loads follow that
        // context's lifecycle.
        Glide.with(context).load(conversation.faceUrl).apply(RequestOptions.circleCropTransform()).into(holder.binding.avatarView)
        holder.binding.root.setOnClickListener { onClick(conversation) }
    }
}
