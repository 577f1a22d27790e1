/*
 * Keeps one selected coupon as a position in selectedPosition. Taps and the per-second
 * clearExpiredSelection both change it and redraw the rows it touches.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.net.entity.CouponBean
import com.garrovia.chat.common.widget.TataListView
import com.weltario.zuiai.R

/**
 * 优惠券列表：单选，再点一次取消；过期的券不能选，选中的券一过期就取消选中。
 */
class CouponAdapter(val list: List<CouponBean>, private val listView: TataListView) :
    RecyclerView.Adapter<CouponAdapter.CouponHolder>() {

    /**
     * An index into list, with -1 for none. It is public, so callers can read or reset it.
     */
    var selectedPosition = -1

    class CouponHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textTv: TextView = view.findViewById(R.id.couponTextTv)
        val expireTv: TextView = view.findViewById(R.id.couponExpireTv)
        val checkBox: CheckBox = view.findViewById(R.id.couponCheckBox)
    }

    init {
        // Runs once at construction, so the list view's empty state matches the list as first
        // given.
        listView.updateEmptyState(this)
    }

    /**
     * expireTime is in seconds, and 0 or less means no expiry. Example: expireTime 100 counts as
     * expired once currentTimeMillis reaches 100000.
     */
    private fun CouponBean.expired() = expireTime > 0 && expireTime * 1000 <= System.currentTimeMillis()

    /** 每秒调用：选中的券已过期时取消选中，并刷新各券的状态 */
    fun clearExpiredSelection() {
        // The range check also covers -1 and a list that has shrunk.
        if (selectedPosition in list.indices && list[selectedPosition].expired()) {
            selectedPosition = -1
        }
        // Redraws every row, so coupons that have just expired switch to the expired text and lose
        // their tick.
        notifyItemRangeChanged(0, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CouponHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coupon, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val coupon = list[position]
        val expired = coupon.expired()
        holder.textTv.text = coupon.diamondText
        holder.expireTv.text = if (expired) holder.itemView.context.getString(R.string.coupon_expired)
        else holder.itemView.context.getString(R.string.coupon_expire_date, coupon.expireDate)
        holder.checkBox.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            // expired is the value at bind time; the per-second rebind from clearExpiredSelection
            // refreshes it.
            if (expired) return@setOnClickListener
            val last = selectedPosition
            // Tapping the selected coupon clears it; tapping another moves the tick. Example: last
            // 2, tap 5: selectedPosition becomes 5 and rows 2 and 5 are redrawn.
            selectedPosition = if (last == position) -1 else position
            notifyItemChanged(last)
            notifyItemChanged(position)
        }
    }
}
