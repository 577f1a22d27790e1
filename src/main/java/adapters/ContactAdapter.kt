/*
 * Binds each entry's nickname and circle-cropped avatar into item_store_contact rows and hands a
 * tapped row's entry to onClick. The list is read at bind time, so the caller notifies after
 * changes.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garrovia.chat.common.net.entity.FriendsFollowFansBean
import databinding.ItemStoreContactBinding

/**
 * 赠送时从关注、粉丝、朋友里选人：头像、昵称，点一行把该用户交给 onClick。
 */
class ContactAdapter(
    private val context: Context,
    private val contacts: List<FriendsFollowFansBean>,
    private val onClick: (FriendsFollowFansBean) -> Unit
) : RecyclerView.Adapter<ContactAdapter.Holder>() {

    class Holder(val binding: ItemStoreContactBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemStoreContactBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = contacts[position]
        holder.binding.nameView.text = contact.nickname
        // Glide is tied to the adapter's context rather than the row, so loads follow that
        // context's lifecycle.
        Glide.with(context).load(contact.avatar).apply(RequestOptions.circleCropTransform()).into(holder.binding.avatarView)
        // Set on every bind since rows are recycled.
        holder.binding.root.setOnClickListener { onClick(contact) }
    }
}
