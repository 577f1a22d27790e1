package recharge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CheckableItemBinding
import com.garrovia.chat.common.net.entity.Product

/**
 * Shows products as checkable rows with a price, a gold coin amount and a tag, and keeps one
 * selected index. A checkbox tap stores the position, reports the product through onSelect and
 * rebinds the previous and new rows. All selection visuals in a row follow selectedIndex.
 */
class ProductAdapter(val list: List<Product>,  val onSelect: (Product) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //仅用于显示选中状态！
    var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val binding = CheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is a ProductViewHolder, so this check passes for
        // rows created here.
        if (holder is ProductViewHolder) {
            val product = list[position]
            holder.binding.apply {
                // Puts the yuan sign before the amount.
                actionButton.text = "￥" + product.amount
                secondaryButton.text = product.goldCoin.toString()
                actionButton.isSelected = position == selectedIndex
                secondaryButton.isSelected = position == selectedIndex
                checkBox.isChecked = position == selectedIndex
                // Only the checkbox changes the selection, using the position captured at bind
                // time.
                checkBox.setOnClickListener {
                    val lastIndex = selectedIndex
                    selectedIndex = position

                    onSelect(list[position])
                    notifyItemChanged(lastIndex)
                    notifyItemChanged(position)
                }

                label.text = product.tag
                // Hides the label when tag is null or blank.
                label.isGone =
                    product.tag.isNullOrBlank()
            }

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ProductViewHolder(val binding: CheckableItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
