/*
 * Binds a photo wall and loads each entry into a rounded image. A UserPic entry uses its url; any
 * other entry uses its string form. A null list shows no rows. Each holder gets a 4dp corner once,
 * when it is created, so binding only swaps the image.
 */
package home.commend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemPhotoBinding
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.net.entity.UserPic
import extension.numberDpToPx

/**
 * 照片墙适配器
 */
class PhotoAdapter(val items: List<Any>?) : RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {
    inner class PhotoHolder(binding: ItemPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding = binding
        init {
            binding.photoIv.setCornerRadius(numberDpToPx(4))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoAdapter.PhotoHolder {
        val binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context))
        return PhotoHolder(binding)
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: PhotoAdapter.PhotoHolder, position: Int) {
        val item = items?.get(position)
        if(item is UserPic) {
            holder.binding.photoIv.loadImage(item.url)
        } else {
            // A null entry still reaches this branch and loads the text that toString returns for
            // null.
            holder.binding.photoIv.loadImage(item.toString())
        }
    }
}
