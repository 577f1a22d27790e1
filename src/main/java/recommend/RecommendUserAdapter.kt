/*
 * Binds each RecommendUserBean to a user card and lets the user follow from it. When
 * FollowManager's answer is not null, it wins over the bean's own followed flag. Tapping follow
 * records the follow in both FollowManager and the bean, then redraws that row so the button
 * hides. Tapping the card opens the user detail route with the user id.
 */
package recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.UserCardBinding
import app.user.FollowManager
import com.garrovia.chat.common.net.entity.RecommendUserBean
import extension.setNonDoubleClickListener
import router.ArouterNavigator

/**
 * 推荐用户：头像、昵称、性别年龄、签名和"关注"；关注状态以本次运行里记住的为准。
 */
class RecommendUserAdapter(private val list: List<RecommendUserBean>) :
    RecyclerView.Adapter<RecommendUserAdapter.ViewHolder>() {

    class ViewHolder(val binding: UserCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(UserCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        val binding = holder.binding
        binding.portrait.setAvatar(bean.avatar, null)
        binding.nameText.text = bean.nickname
        /**
         * A sex of 1 is passed as true, and any other value as false.
         */
        binding.sexView.setSexAndAge(sex = bean.sex == 1, age = bean.age)
        binding.ageText.text = ""
        binding.cityText.text = bean.sign
        binding.icon.visibility = View.GONE
        /**
         * Only when isFollowing gives null does bean.followed == 1 decide.
         */
        val following = FollowManager.instance.isFollowing(bean.userId) ?: (bean.followed == 1)
        binding.tvFollow.visibility = if (following) View.GONE else View.VISIBLE
        binding.tvFollow.setNonDoubleClickListener {
            FollowManager.instance.setFollow(bean.userId, true)
            bean.followed = 1
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        holder.itemView.setNonDoubleClickListener { ArouterNavigator.navigate("/home/userDetail", bean.userId) }
    }

    override fun getItemCount() = list.size
}
