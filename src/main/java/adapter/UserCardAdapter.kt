/*
 * Fills the shared user card layout with visitor data. Parts of the card that this list doesn't
 * use are blanked or hidden on every bind, so a recycled card never keeps old values.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.UserCardBinding
import com.garrovia.chat.common.net.entity.WhoSeeMeBean
import extension.setNonDoubleClickListener

/**
 * 访客卡片：头像、昵称、性别年龄和来访时间，点击交给 onClick。
 */
class UserCardAdapter(
    private val context: Context,
    private val list: List<WhoSeeMeBean>,
    private val onClick: (WhoSeeMeBean) -> Unit
) : RecyclerView.Adapter<UserCardAdapter.ViewHolder>() {

    class ViewHolder(val binding: UserCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(UserCardBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.binding.portrait.setAvatar(bean.avatar, null)
        holder.binding.nameText.text = bean.nickname
        /**
         * sex 1 is passed as true; any other value is passed as false.
         */
        holder.binding.sexView.setSexAndAge(sex = bean.sex == 1, age = bean.age)
        /**
         * The age already goes to sexView, so the separate age text is cleared.
         */
        holder.binding.ageText.text = ""
        /**
         * The city slot carries the visit time here.
         */
        holder.binding.cityText.text = bean.time
        holder.binding.icon.visibility = View.GONE
        holder.itemView.setNonDoubleClickListener { onClick(bean) }
    }

    override fun getItemCount() = list.size
}
