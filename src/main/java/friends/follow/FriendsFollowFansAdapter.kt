/*
 * A RecyclerView adapter that turns each FriendsFollowFansBean into a user card showing avatar and
 * frame, styled nickname, sex and age, a VIP icon and the sign text. The follow button appears
 * only when type is 2 and the bean is not yet followed. Taps on the whole row and on the follow
 * button go to the constructor callbacks. A follow tap also marks the bean as followed, so later
 * binds of that bean keep the button hidden.
 */
package friends.follow

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.UserCardBinding
import extension.setNonDoubleClickListener
import com.garrovia.chat.common.extension.setNicknameStyle
import com.garrovia.chat.common.net.entity.FriendsFollowFansBean

class FriendsFollowFansAdapter(
    private val context: Context,
    private val type: Int,
    private val data: List<FriendsFollowFansBean>,
    val onItemClick: (FriendsFollowFansBean) -> Unit = {},
    val onFollow: (FriendsFollowFansBean) -> Unit) : RecyclerView.Adapter<FriendsFollowFansAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: UserCardBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        val decoration = bean.decoration
        holder.binding.portrait.setAvatar(bean.avatar, decoration?.avatarFrame)
        holder.binding.nameText.setNicknameStyle(bean.nickname, decoration?.colorNickname)
        /**
         * The sex field is passed as a boolean, true only for the value 1.
         */
        holder.binding.sexView.setSexAndAge(sex = bean.sex == 1, age = bean.age)

        // The follow button is only offered in list type 2
        if (type == 2) {
            if (bean.followed == 0) { //未关注
                holder.binding.tvFollow.visibility = View.VISIBLE
            } else { //已关注
                holder.binding.tvFollow.visibility = View.GONE
            }
        } else {
            holder.binding.tvFollow.visibility = View.GONE
        }
        /**
         * The icon needs both flags, so a VIP bean whose sex is anything other than 1 shows no
         * icon.
         */
        val isVip = bean.isVip && bean.sex == 1
        holder.binding.icon.visibility = if (isVip) View.VISIBLE else View.GONE
        /**
         * The cityText view shows the bean's sign field.
         */
        holder.binding.cityText.text = bean.sign
        /**
         * Listeners are set again on every bind, so a recycled holder's clicks always refer to the
         * bean it currently shows.
         */
        bindClickListeners(bean, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(UserCardBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    private fun ViewHolder.onItemClicked(bean: FriendsFollowFansBean) {
        onItemClick(bean)
    }

    // The callback runs first, then the bean and button are updated at once without waiting for
    // any result from onFollow. Setting followed to 1 makes later calls to onBindViewHolder take
    // the GONE branch.
    private fun ViewHolder.onFollowClicked(bean: FriendsFollowFansBean) {
        onFollow(bean)
        bean.followed = 1
        binding.tvFollow.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun bindClickListeners(bean: FriendsFollowFansBean, holder: ViewHolder) {
        holder.itemView.setNonDoubleClickListener { holder.onItemClicked(bean) }
        holder.binding.tvFollow.setNonDoubleClickListener { holder.onFollowClicked(bean) }
    }
}
