/*
 * Binds blacklist rows and runs removal. Tapping the label gets the hosting activity's
 * BlackViewModel, observes its removeState and calls removeBlack. On success the row is dropped
 * from the shared list and the page layout's empty state is refreshed.
 */
package vo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AvatarTextItemBinding
import com.garrovia.chat.common.base.BaseListActivity
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.BlackBean
import com.garrovia.chat.common.util.AppToast
import extension.setNonDoubleClickListener
import router.ArouterNavigator

/**
 * 黑名单的行：头像、昵称和"移出"；移出成功后从列表删掉，列表空了显示空视图。
 */
class BlackAdapter(
    private val pageBinding: BaseListActivity.ListBinding,
    private val list: MutableList<BlackBean>
) : RecyclerView.Adapter<BlackAdapter.ViewHolder>() {

    class ViewHolder(val binding: AvatarTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AvatarTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        /**
         * A bean may carry its id in uid or userId; uid is used unless it is empty. The same rule
         * is used at removal to match rows.
         */
        val uid = bean.uid.ifEmpty { bean.userId }
        holder.binding.avatarImage.loadImage(bean.avatar)
        holder.binding.nameText.text = bean.nickname.ifEmpty { bean.nickName }
        holder.binding.titleText.text = "移出"
        /**
         * The avatar opens the user's detail page with the same id.
         */
        holder.binding.avatarImage.setNonDoubleClickListener {
            ArouterNavigator.navigate("/home/userDetail", uid)
        }
        /**
         * The view's context must be a ComponentActivity; the cast throws otherwise.
         */
        holder.binding.titleText.setNonDoubleClickListener { remove(it.context as ComponentActivity, uid) }
    }

    private fun remove(activity: ComponentActivity, uid: String) {
        // Scoped to the activity, so each tap reuses the one instance made on first use.
        val viewModel = ViewModelProvider(activity)[BlackViewModel::class.java]
        viewModel.removeState.observeState(activity) {
            onSuccess {
                AppToast.show("已移出黑名单")
                // Removes every row with that id, not only the tapped position.
                list.removeAll { it.uid.ifEmpty { it.userId } == uid }
                notifyDataSetChanged()
                // Lets the list layout show its empty view once list has no rows left.
                pageBinding.listLayout.refreshState(this@BlackAdapter)
            }
        }
        viewModel.removeBlack(uid)
    }

    override fun getItemCount() = list.size
}
