/*
 * Shows users in a picker list and tracks which are picked by position; getPickedUids turns that
 * set into user ids for the caller.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.UserBean
import com.weltario.zuiai.R

/** 推荐用户宫格，多选；默认全部选中 */
class UserPickAdapter(private val list: List<UserBean>) : RecyclerView.Adapter<UserPickAdapter.Holder>() {

    /**
     * Tracks positions, not users, and starts with all of them picked, so a list of 3 begins as
     * {0, 1, 2}.
     */
    private val picked = list.indices.toMutableSet()

    /**
     * Sorted so ids follow list order, and users with a null uid are left out. With {2, 0} picked,
     * the result is the uids of items 0 and 2.
     */
    fun getPickedUids(): List<String> = picked.sorted().mapNotNull { list[it].uid }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_pick, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = list[position]
        holder.avatar.loadImage(user.avatar)
        holder.name.text = user.nickname
        holder.check.isChecked = position in picked
        holder.itemView.setOnClickListener {
            // Toggles the pick: remove returns false when the position was not picked, and only
            // then is it added. The row is then rebound to refresh its checkbox.
            if (!picked.remove(position)) picked.add(position)
            notifyItemChanged(position)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.pickAvatarIv)
        val name: TextView = view.findViewById(R.id.pickNameTv)
        val check: CheckBox = view.findViewById(R.id.pickCheckBox)
    }
}
