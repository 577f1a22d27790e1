/*
 * Binds hidden-list entries from a mutable list the caller owns. The list is read at bind time, so
 * any removal or addition there needs a notify from the caller.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AvatarTextItemBinding
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.BlackBean

/**
 * 隐藏名单的行：头像、昵称和加入时间。
 */
class HideAdapter(
    private val context: Context,
    private val list: MutableList<BlackBean>
) : RecyclerView.Adapter<HideAdapter.ViewHolder>() {

    class ViewHolder(val binding: AvatarTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AvatarTextItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.binding.avatarImage.loadImage(bean.avatar)
        // 两种拼写的昵称以有值的为准
        holder.binding.nameText.text = bean.nickname.ifEmpty { bean.nickName }
        /**
         * The time string is shown as given, with no formatting here.
         */
        holder.binding.titleText.text = bean.time
    }

    /**
     * Follows the list's current size, so it matches only as long as the caller notifies after
     * each change.
     */
    override fun getItemCount() = list.size
}
