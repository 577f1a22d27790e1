/*
 * Lists goods as checkable rows showing an amount, bonus diamonds, a price and a tag, and tracks a
 * single selection. Tapping a row calls select, which records the index and reports the item
 * through onSelect. It then rebinds the old and new rows so only selectedIndex appears checked.
 */
package recharge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CheckBoxItemBinding
import com.garrovia.chat.common.base.BaseViewHolder
import com.garrovia.chat.common.net.entity.GoodsBean

class GoodsAdapter(
     var list: List<GoodsBean>,
     val onSelect: (GoodsBean) -> Unit
) : RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {

    //仅用于显示选中状态！
    var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): GoodsViewHolder {
        val binding = CheckBoxItemBinding.inflate(LayoutInflater.from(parent.context))
        return GoodsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        val moneyData = list[position]
        holder.binding.apply {
            textTwo.text = moneyData.num.toString()
            couponAmountTv.text = "+${moneyData.awardDiamond}"
            // The bonus label shows only when awardDiamond is positive.
            couponAmountTv.isVisible = moneyData.awardDiamond  > 0
            checkedText.text = "${moneyData.price}金币兑换"
            tagTv.text = moneyData.tag
            tagTv.isVisible = !moneyData.tag.isNullOrBlank()

            //仅显示
            checkBox.isChecked = selectedIndex == position
            checkedText.isChecked = selectedIndex == position

            // Passes the position captured at bind time to select.
            root.setOnClickListener {
                select(position)
            }
        }
    }

    /**
     * index must lie within list. lastIndex is -1 when nothing was selected before.
     */
    fun select(index: Int){
        val lastIndex = selectedIndex
        selectedIndex = index

        onSelect(list[index])
        notifyItemChanged(lastIndex)
        notifyItemChanged(index)
    }


    inner class GoodsViewHolder(val binding: CheckBoxItemBinding) : BaseViewHolder(binding.root)
}
