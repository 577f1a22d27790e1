/*
 * Renders one day of a sign-in reward list per SignIn entry and labels each cell by its position.
 * isCheckIn chooses the look. A value of 2 shows the can-claim overlay. A value of 1 marks the
 * award box, count and title as selected, so their state-based drawables and colours change. Any
 * other value shows neither.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import app.binding3.ItemSignInBinding
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.SignIn

class SignInAdapter(
    val list: List<SignIn>
) : androidx.recyclerview.widget.RecyclerView.Adapter<SignInAdapter.ViewHolder>() {
    /**
     * The holder's itemView is the binding's tvAwardContainer rather than a separate root view.
     */
    inner class ViewHolder(val vb: ItemSignInBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(vb.tvAwardContainer)

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSignInBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val it = list.get(holder.bindingAdapterPosition)
        holder.vb.apply {
            ivIcon.loadImage(it.pic)
            // A count of 0 hides the multiplier; a count of 3, for example, shows "x3".
            if (it.num === 0) {
                tvNum.visibility = View.GONE
            } else {
                tvNum.visibility = View.VISIBLE
                tvNum.text = "x${it.num}"
            }
            // Day labels start at 1, so position 0 reads "1天".
            tvTitle.text = "${position + 1}天"
            clCanGet.visibility = if (it.isCheckIn == 2) View.VISIBLE else View.GONE
            if (it.isCheckIn == 1) {
                tvAwardContainer.isSelected = true
                tvNum.isSelected = true
                tvTitle.isSelected = true
            } else {
                // Selection is cleared explicitly because holders are recycled and may still carry
                // the state of a checked-in day.
                tvAwardContainer.isSelected = false
                tvNum.isSelected = false
                tvTitle.isSelected = false
            }
        }
    }
}
