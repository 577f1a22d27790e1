/*
 * Displays payment platforms in a RecyclerView and tracks which one is chosen. The companion's
 * setup picks a one- or two-column grid from the platform types present, restores the last tapped
 * type from MmkvUtil and installs a fresh adapter. selectedPosition lives in the companion, so
 * every adapter instance shares it and it survives between setup calls. Each row paints its
 * background from that shared index. A tap moves the index, redraws the old and new rows, reports
 * the type through onSelected and stores it under PAY_MODE_KEY for the next setup.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.MmkvUtil
import com.garrovia.chat.common.extension.setTextColorRes
import com.garrovia.chat.common.net.entity.Platform
import com.weltario.zuiai.R
import databinding.PayPlatformItemBinding
import extension.numberDpToPx
import decoration.SpacingItemDecoration

class PayPlatformAdapter(
    val platforms: List<Platform>?,
    val onSelected: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return platforms?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlatformViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PayPlatformItemBinding.inflate(LayoutInflater.from(parent.context))
        return PlatformViewHolder(binding)
    }

    inner class PlatformViewHolder(val binding: PayPlatformItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = platforms?.get(position)
            // Only the row whose index equals the shared selectedPosition gets the selected
            // background.
            binding.container.setBackgroundResource(if (selectedPosition == position) R.drawable.bg_pay_platform_selected else R.drawable.bg_pay_platform_normal)
            binding.root.setOnClickListener {
                // select runs before the null check, so the highlight moves even when item is
                // null.
                select(position)
                item?.let {
                    onSelected(it.type)
                    // 这里会保存选中的支付模式 用于默认选中
                    MmkvUtil.putStringSharded("PAY_MODE_KEY", it.type)
                }
            }

            // Types other than these three leave the icon and name as they were.
            when (item?.type) {
                Platform.WECHAT_PAY -> {
                    binding.icon.setImageResource(R.mipmap.ic_wechat_pay)
                    binding.nameTv.text = item?.name
                    binding.nameTv.setTextColorRes(R.color.wechat_pay_text)
                }
                Platform.ALI_PAY -> {
                    binding.icon.setImageResource(R.mipmap.ic_ali_pay)
                    binding.nameTv.text = item?.name
                    binding.nameTv.setTextColorRes(R.color.ali_pay_text)
                }
                Platform.HONOR_PAY -> {
                    binding.icon.setImageResource(R.mipmap.ic_honor_pay)
                    binding.nameTv.text = item?.name
                    binding.nameTv.setTextColorRes(R.color.honor_pay_text)
                }
            }
        }


        fun select(position: Int) {
            // Tapping the already selected row does nothing. Example: with 0 selected, tapping row
            // 2 sets temp to 0 and selectedPosition to 2, and rows 0 and 2 are redrawn with their
            // backgrounds swapped.
            if (position != selectedPosition) {
                val temp = selectedPosition
                selectedPosition = position
                notifyItemChanged(temp)
                notifyItemChanged(selectedPosition)
            }
        }


    }

    companion object PayPlatformCompanion {
        var selectedPosition: Int = 0

        fun setup(
            recyclerView: RecyclerView,
            list: List<Platform>?,
            payMode: String?,
            onSelected: (String) -> Unit
        ) {
            // A null or empty list leaves the RecyclerView and its adapter unchanged.
            if ((list == null || list.isEmpty())) {
                return
            }
            // Reads the type saved by bind's click handler, passing payMode as the second
            // argument.
            val payModeValue = MmkvUtil.getStringSharded("PAY_MODE_KEY", payMode)
            val types = list.map {
                // 将选中的重置
                if (it.type == payModeValue) {
                    // If no type matches, selectedPosition keeps its earlier value. Example: with
                    // list [ALI_PAY, WECHAT_PAY] and stored WECHAT_PAY, it becomes 1.
                    selectedPosition = list.indexOf(it)
                }
                it.type
            }
            // 当返回的平台既有微信又有支付宝 需要显示成两列
            if (types.contains(Platform.WECHAT_PAY) && types.contains(Platform.ALI_PAY)) {
                // Removes only the decoration at index 0, so repeated setup calls don't stack
                // spacing decorations.
                if (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                val gridLayoutManager = GridLayoutManager(recyclerView.context, 2)
                recyclerView.layoutManager = gridLayoutManager
                val spacingItemDecoration = SpacingItemDecoration(23.numberDpToPx(),false)
                recyclerView.addItemDecoration(spacingItemDecoration)
                val adapter = PayPlatformAdapter(list, onSelected)
                recyclerView.adapter = adapter
            }
            // 其余情况显示成一列
            else if (types.contains(Platform.WECHAT_PAY) || types.contains(Platform.ALI_PAY) || types.contains(
                    Platform.HONOR_PAY
                )
            ) {
                // A list with none of the three known types never reaches here and leaves the
                // RecyclerView untouched; this branch adds no decoration.
                val gridLayoutManager = GridLayoutManager(recyclerView.context, 1)
                recyclerView.layoutManager = gridLayoutManager
                val adapter = PayPlatformAdapter(list, onSelected)
                recyclerView.adapter = adapter
                // 只有一个支付通道时默认选中
                if (list.size == 1)
                    // A single platform is reported at once without a tap, and nothing is written
                    // to MmkvUtil.
                    onSelected(list.first().type)
            }
        }
    }

}
