/*
 * Keeps the picked image paths in a list and shows them in a grid, with one trailing add cell
 * while fewer than MAX_COUNT are held. Paths come in only through addImage and leave through each
 * image cell's delete button, and both redraw the whole grid with notifyDataSetChanged. The add
 * cell launches picker and asks only for the free slots, so with four images picked it asks for 9
 * - 4 = 5.
 */
package picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.user.PhotoPicker
import com.bumptech.glide.Glide
import databinding.ItemImagePickBinding

/**
 * 选图宫格：已选的图片（可删除）后面跟一个“+”格，点“+”用 picker 从相册或相机选图，最多 MAX_COUNT 张。
 * 选图结果由页面观察 picker 后调用 addImage 加入。
 */
class ImagePickAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<ImagePickAdapter.Holder>() {

    val picker = PhotoPicker()
    private val images = mutableListOf<String>()

    class Holder(val binding: ItemImagePickBinding) : RecyclerView.ViewHolder(binding.root)

    fun addImage(path: String?) {
        if (path.isNullOrEmpty() || images.size >= MAX_COUNT) return
        images.add(path)
        notifyDataSetChanged()
    }

    fun getSelectedImages(): List<String> = images.toList()

    // 未选满时末尾多一个“+”格
    override fun getItemCount() = if (images.size < MAX_COUNT) images.size + 1 else images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemImagePickBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The add cell always sits at index images.size: with 3 images, positions 0 to 2 are
        // images and 3 is the add cell, and at 9 images that position is never bound.
        val isAdd = position == images.size
        holder.binding.addView.visibility = if (isAdd) View.VISIBLE else View.GONE
        holder.binding.deleteView.visibility = if (isAdd) View.GONE else View.VISIBLE
        if (isAdd) {
            holder.binding.image.setImageDrawable(null)
            holder.binding.root.setOnClickListener {
                picker.launchFromActivity(activity, maxSelect = MAX_COUNT - images.size)
            }
        } else {
            Glide.with(holder.binding.image).load(images[position]).into(holder.binding.image)
            holder.binding.root.setOnClickListener(null)
            holder.binding.deleteView.setOnClickListener {
                // The position is read at click time because earlier deletes shift the rows, and a
                // stale value outside indices is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos !in images.indices) return@setOnClickListener
                images.removeAt(pos)
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val MAX_COUNT = 9
    }
}
