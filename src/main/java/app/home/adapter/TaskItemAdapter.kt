/*
 * Lays out a horizontal strip of task steps, spacing them so that all fit across the screen width.
 * itemMargin is computed once at construction from the screen width and the item count, and is
 * applied as the end margin of every item except the last. Each bind also finds the first task
 * with state 0 and highlights it as current. Tapping any item opens the uri of that first
 * unfinished task, not the uri of the tapped task.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemTaskBinding
import app.user.AppRouter
import app.util.ScreenHelper
import com.garrovia.chat.common.net.entity.MessageTaskResponse
import extension.setNonDoubleClickListener
import app.resources.AppResources

class TaskItemAdapter(
    private val context: Context,
    private val data: List<MessageTaskResponse>,
) : RecyclerView.Adapter<TaskItemAdapter.ViewHolder>() {
    // 屏幕宽度减去所有项和两侧留白后，平分给各项之间的间距
    var itemMargin = ScreenHelper.run {
        val itemWidth = 51f
        val itemSpec = 16 + 16 + 15 + 15
        val totalWidth = getScreenWidth(context)
        val totalMargin = totalWidth - dp2px(
            data.size * itemWidth + itemSpec
        )
        val itemCount = data.size - 1
        if (itemCount != 0) ((totalMargin / itemCount)).toInt() else 0
    }

    inner class ViewHolder(val binding: ItemTaskBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTaskBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val length = data.size - 1
        // Positions outside the data range are ignored, and nothing is bound.
        if (position !in (0..length)) {
            return
        }
        val task = data.get(position)
        with(holder.binding) {
            // 除了最后一项之外的其他项，设置 margin
            if (position < data.size - 1) {
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = itemMargin
                root.layoutParams = params
            } else {
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = 0
                root.layoutParams = params
            }
            tvAmount.text = task.amount
            tvTitle.text = task.title
            ivLevel.setImageResource(if (task.state == 1) AppResources.mipmap.ic_task_finished else AppResources.mipmap.ic_task_unfinished)
            val index = data.indexOfFirst { it.state == 0 }
            // Finished tasks (state 1) get the finished colour and all others the unfinished
            // colour; the current-task check below must run after this line so its colour wins.
            tvTitle.setTextColor(if (task.state == 1) context.getColor(AppResources.color.task_finished_text) else context.getColor(AppResources.color.task_unfinished_text))
            if (index == position) {
                tvTitle.setTextColor(context.getColor(AppResources.color.task_current_text))
                tvTitle.setBackgroundResource(AppResources.drawable.bg_task_current)
            } else {
                // Resource 0 clears the highlight background that a recycled holder may still
                // have.
                tvTitle.setBackgroundResource(0)
            }
            holder.itemView.setNonDoubleClickListener {
                val indexN = data.indexOfFirst { it.state == 0  }
                // When no task has state 0, indexOfFirst gives -1 and the tap does nothing; a null
                // uri is also skipped.
                if (indexN in (0..data.size - 1)) {
                    val uri = data.get(indexN).uri
                    if (uri!==null){
                        AppRouter.navigate(uri)
                    }
                }
            }
        }
    }
}
