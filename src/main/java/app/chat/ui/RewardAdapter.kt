/*
 * Shows up to two rewards in a RecyclerView as a single-choice list: the adapter keeps the chosen
 * index, binding ticks the matching row, and tapping a row moves the index and redraws both rows.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.base.BaseViewHolder
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.net.entity.RewardBean
import uk.RewardItemBinding
import extension.numberDpToPx

class RewardAdapter(val list: List<RewardBean>) :
    RecyclerView.Adapter<RewardAdapter.RewardViewHolder>() {

    /**
     * Index into list of the chosen reward, starting at the first row.
     */
    private var selected = 0

    fun getSelected() = selected

    /**
     * Throws on an empty list, since selected starts at 0.
     */
    fun getSelectedReward() = list[selected]

    /**
     * Only stores the index; callers must notify the adapter to redraw the checkboxes.
     */
    fun setSelected(p: Int) {
        selected = p
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val rewardBean = list[position]
        holder.binding.apply {
            checkBox.isChecked = selected == position
            portraitIv.loadImage(rewardBean.avatar)
            nicknameTv.text = rewardBean.nickname
            subTitleTv.text = rewardBean.subTitle
            extInfoTv.text = rewardBean.extInfo
            realPortraitTv.isVisible = rewardBean.avatarVerify()
            root.setOnClickListener {
                // The old index is kept so its row can be rebound and unticked; tapping the chosen
                // row rebinds it twice.
                val lastIndex = selected
                selected = position
                notifyItemChanged(position)
                notifyItemChanged(lastIndex)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RewardItemBinding.inflate(layoutInflater)
        return RewardViewHolder(binding).apply {
            binding.container.setCornerRadius(8.5.numberDpToPx)
        }
    }

    // Shows at most two rewards.
    override fun getItemCount(): Int {
        // Example: a list of 5 shows 2 rows, a list of 1 shows 1.
        return if (list.size <= 2) list.size else 2
    }

    inner class RewardViewHolder(
        val binding: RewardItemBinding
    ) : BaseViewHolder(binding.root)
}
