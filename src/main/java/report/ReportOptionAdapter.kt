/*
 * Shows report reasons in a RecyclerView and keeps a single selection. The first entry equal to
 * rawReason starts selected; tapping a different row moves the selection, passes that row's text
 * to onSelected, and rebinds both the old and the new row so only one is drawn selected.
 */
package report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemReportOptionBinding

class ReportOptionAdapter(
    val list: List<String>,
    val rawReason: String?,
    val onSelected: (reason: String) -> Unit
) : RecyclerView.Adapter<ReportOptionAdapter.ItemViewHolder>() {

    /**
     * Stays -1 when rawReason is null or not in the list, so no row starts selected.
     */
    var selectedIndex: Int = list.indexOfFirst { it == rawReason }

    /**
     * Gives an empty string while nothing is selected.
     */
    val selectedItem: String
        get() = if (selectedIndex in 0 until list.count()) list[selectedIndex] else ""

    inner class ItemViewHolder(val binding: ItemReportOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemReportOptionBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.text.text = list[position]
        holder.binding.text.isSelected = selectedIndex == position
        holder.binding.text.setOnClickListener {
            if (selectedIndex != position) {
                val old = selectedIndex
                selectedIndex = position
                onSelected(list[selectedIndex])
                notifyItemChanged(old)
                notifyItemChanged(selectedIndex)
            }
        }
    }
}
