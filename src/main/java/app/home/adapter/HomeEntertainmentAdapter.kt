/*
 * Binds one card per HomeEntertainmentUser, showing the nickname, avatar, optional video text and
 * online badge, and sets up two click targets. The call button and the card both first check
 * whether the card belongs to the signed-in user. If it does, they open the profile edit route.
 * Otherwise enableCall == 1 decides whether to act or show a toast. The button passes the position
 * to the caller's call lambda only inside UserManager's runIfAllowed. The card opens the user
 * detail route and passes the card's type as callType.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemHomeEntertainmentBinding
import app.user.UserManager
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.net.entity.HomeEntertainmentUser
import com.garrovia.chat.common.util.AppToast
import extension.numberDpToPx
import extension.setNonDoubleClickListener
import router.ArouterNavigator

class HomeEntertainmentAdapter(
    val list: List<HomeEntertainmentUser>,
    val call: ((Int) -> Unit)
) : RecyclerView.Adapter<HomeEntertainmentAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemHomeEntertainmentBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Storing the holder as the item view's tag lets code that holds only the itemView get
            // back its ViewHolder.
            itemView.tag = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemHomeEntertainmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = list.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is read at the holder's current adapter position.
        val bean = list[holder.bindingAdapterPosition]
        holder.binding.apply {
            // 设置卡片的圆角
            root.setCornerRadius(8.numberDpToPx)

            // 显示角色昵称
            tvName.text = bean.nickname

            // 显示角色头像
            ivBg.loadImage(bean.avatar, 12.numberDpToPx)

            // 显示视频卡片文案
            if (bean.videoCardDesc.isNullOrEmpty()) {
                // A null or empty description hides the label, so no blank line is left in the
                // card.
                tvVideGuide.visibility = View.GONE
            } else {
                tvVideGuide.visibility = View.VISIBLE
                tvVideGuide.text = bean.videoCardDesc
            }

            // 显示是否在线
            if (bean.isOnline == 1) {
                tvStatus.visibility = View.VISIBLE
            } else {
                tvStatus.visibility = View.GONE
            }

            // 当按钮被点击的时候
            btPhone.setNonDoubleClickListener {
                // On your own card the button opens profile editing, and both the call and the
                // toast are skipped.
                if (bean.userId == UserManager.getInstance().uid) {
                    ArouterNavigator.navigate("/user/edit")
                    return@setNonDoubleClickListener
                }
                if (bean.enableCall==1){
                    // runIfAllowed decides whether the callback runs at all; when it does, the
                    // caller gets this card's position.
                    UserManager.getInstance().runIfAllowed {
                        call.invoke(position)
                    }
                }else{
                    AppToast.show("你已加入推荐，快去找Ta聊天吧")
                }
            }

            // 当卡片被点击的时候
            root.setNonDoubleClickListener { _ ->
                if (bean.userId == UserManager.getInstance().uid) {
                    ArouterNavigator.navigate("/user/edit")
                    return@setNonDoubleClickListener
                }
                if (bean.enableCall==1){
                    // The detail route receives the user id, and bean.type is passed as the
                    // callType int extra.
                    ArouterNavigator.navigate("/home/userDetail",bean.userId){
                        it.withInt("callType",bean.type)
                    }
                }else{
                    AppToast.show("你已加入推荐，快去找Ta聊天吧")
                }
            }
        }
    }
}
