/*
 * Reads each row straight from the shared list at bind time and keeps nothing of its own, so
 * whoever changes the list must notify this adapter. Each row shows the sender's face and the
 * custom bean's content and image.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.weltario.zuiai.R

/**
 * 视频通话顶部的礼物条：送礼人头像、礼物文字和礼物图，列表由通话管理类维护（最多两条）。
 */
class TopGiftAdapter(private val context: Context, private val gifts: List<ImMessageInfo>) :
    RecyclerView.Adapter<TopGiftAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
        val tvContent: TextView = view.findViewById(R.id.tvContent)
        val ivGift: ImageView = view.findViewById(R.id.ivGift)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_top_gift, parent, false))

    override fun getItemCount() = gifts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gift = gifts[position]
        holder.ivAvatar.loadImage(gift.faceUrl)
        // A message without a custom bean sets a null text, which shows as empty, and passes null
        // to loadImage.
        holder.tvContent.text = gift.customBean?.content
        holder.ivGift.loadImage(gift.customBean?.img)
    }
}
