/*
 * Shows a RecyclerView list of integer counts, each drawn as "×" followed by the number, and
 * passes a tapped row's position to the optional listener. Rows read items directly, so edits to
 * the list appear only after the usual adapter notify calls.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectCountBinding
import extension.setNonDoubleClickListener

class SelectAdapter(val items: MutableList<Int>, val selectListener: ((position: Int) -> Unit)?) :
    RecyclerView.Adapter<SelectAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(val context: Context, val binding: ItemSelectCountBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.tvCount.text = "×" + items[position]

        holder.binding.root.setNonDoubleClickListener {

            // position is captured when the row is bound, so it can point at the wrong item if
            // rows shift without a rebind.
            selectListener?.invoke(position)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val binding = ItemSelectCountBinding.inflate(

            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ItemViewHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
