/*
 * Wraps the whole task list in a single row that holds a horizontal nested RecyclerView, or shows
 * no row when the list is empty. Each bind creates a new SafeLinearLayoutManager and a new
 * TaskItemAdapter over the same data. The inner adapter's item spacing is therefore worked out
 * again on every bind.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemTaskListBinding
import com.garrovia.chat.common.net.entity.MessageTaskResponse
import com.garrovia.chat.common.view.SafeLinearLayoutManager

class TaskListAdapter(
    private val context: Context,
    private val data: List<MessageTaskResponse>
) : RecyclerView.Adapter<TaskListAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemTaskListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTaskListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // There is one row however many tasks there are, because the inner list shows all of them.
        return if (data.isNotEmpty()) 1 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            rvTasks.layoutManager = SafeLinearLayoutManager(rvTasks.context, RecyclerView.HORIZONTAL)
            // The inner adapter uses the nested view's context to measure the screen width and
            // resolve colours.
            rvTasks.adapter = TaskItemAdapter(rvTasks.context, data)
        }
    }
}
