/*
 * Shows a grid of square, rounded thumbnails and opens an image popup on tap. Each holder is sized
 * once, when it is created, and the same size is used for width and height. Binding loads the
 * entry as a UserPic url or as its string form, and shows the video mark only for a UserPic whose
 * isVideo is 1. It also builds the full list of image sources, which the popup opens at the tapped
 * position.
 */
package home.commend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemPicBinding
import com.garrovia.chat.common.dialog.ImagePopup
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.net.entity.UserPic
import com.weltario.zuiai.R
import extension.dpToPx
import extension.getScreenWidth
import extension.setNonDoubleClickListener

/**
 * 图片墙适配器
 */
class PicGridAdapter(val recyclerView: RecyclerView, val items: List<Any>, val userId: String? = null,
    val corner: Int = 0) : RecyclerView.Adapter<PicGridAdapter.PicHolder>() {

    inner class PicHolder(binding: ItemPicBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding = binding
        init {
            // A corner of 0 or less falls back to 4dp.
            val radius = if (corner > 0) corner else binding.root.context.dpToPx(4f)
            binding.photoIv.setCornerRadius(radius)
            // On a screen 1080px wide, this gives 1080 × 0.1707 = 184.36, truncated to 184px per
            // side.
            val mWidth = (binding.root.context.getScreenWidth() * 0.1707f).toInt()
            binding.photoIv.layoutParams.width = mWidth
            binding.photoIv.layoutParams.height = mWidth
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicGridAdapter.PicHolder {
        val binding = ItemPicBinding.inflate(LayoutInflater.from(parent.context))
        return PicHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PicGridAdapter.PicHolder, position: Int) {
        val item = items[position]
        // The bound entry's type decides how every entry is mapped. When it is a UserPic, each
        // entry is cast to UserPic, so the list must then hold only UserPic.
        val picList = if (item is UserPic) {
            holder.binding.photoIv.loadImage(item.url)
            items.map { (it as UserPic).url }
        } else {
            holder.binding.photoIv.loadImage(item.toString())
            items.map { it.toString() }
        }
        item.let {
            if (it is UserPic) {
                holder.binding.ivVideo.visibility = if (it.isVideo == 1) View.VISIBLE else View.GONE
            } else {
                holder.binding.ivVideo.visibility = View.GONE
            }
        }
        holder.binding.photoIv.setNonDoubleClickListener {
            // The popup receives the tapped image, the list, the source list built above and the
            // position to start at. userId is passed on through setUid.
            ImagePopup.show(it.context, holder.binding.photoIv, recyclerView, position, picList, R.drawable.ic_image_placeholder).setUid(userId)
        }
    }
}
