/*
 * Shows a grid of photos with one trailing "add" cell, up to maxCount items. Edits never change
 * photos in place: delete, add and replace build a changed copy and pass it to
 * viewModel.savePhotos. Tapping a warned photo records replaceIndex and opens the picker with
 * requestCode 2. replacePhoto then consumes that index once the picked path arrives. Adding uses
 * requestCode 1, and photoUrls mirrors photos for the full-screen ImagePopup.
 */
package photo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding2.MediaItemBinding
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.dialog.ImagePopup
import com.garrovia.chat.common.extension.loadRoundImage
import com.garrovia.chat.common.net.entity.LivePhotoBean
import com.weltario.zuiai.R
import editor.viewmodel.EditorViewModel
import extension.numberDpToPx
import extension.setNonDoubleClickListener
import app.user.PhotoPicker

class PhotoAdapter(
    val activity: FragmentActivity,
    val viewModel: EditorViewModel
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    var recyclerView: RecyclerView? = null

    val photoUrls = arrayListOf<String>()

    /**
     * photoUrls is rebuilt only when a whole new list is assigned, so both lists keep the same
     * order and size.
     */
    var photos: List<LivePhotoBean> = arrayListOf()
        set(value) {
            field = value
            photoUrls.clear()
            photoUrls.addAll(value.map { it.photoBig })
        }

    /**
     * A value of -1 means no replacement is pending.
     */
    var replaceIndex: Int = -1 //需要替换的图片index

    var maxCount: Int = 8

    val dialogHelper: PhotoPicker by lazy { PhotoPicker() }

    /** dialogHelper 的其他读法 */
    val photoPicker: PhotoPicker get() = dialogHelper

    fun photoPicker(): PhotoPicker = dialogHelper

    inner class PhotoViewHolder(val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val binding = holder.binding

        /**
         * Positions below photos.size are photo cells, and position photos.size is the add cell.
         */
        if (position < photos.size) {
            val bean = photos[position]
            binding.squareImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.squareImage.loadRoundImage(bean.photoBig, 4.numberDpToPx())
            binding.badgeImage.isVisible = bean.isWarning
            binding.titleText.isVisible = bean.isChecking
            // The delete icon shows only for photos that are neither being checked nor warned.
            binding.iconImage.isVisible = !bean.isChecking && !bean.isWarning
            binding.squareImage.setNonDoubleClickListener {
                // 有警告的照片需重新选择替换
                if (bean.isWarning) {
                    replaceIndex = position
                    // requestCode 2 marks a replacement pick, as opposed to 1 for adding.
                    dialogHelper.launchFromActivity(activity, requestCode = 2)
                } else {
                    ImagePopup.show(
                        it.context,
                        holder.binding.squareImage,
                        recyclerView,
                        holder.bindingAdapterPosition,
                        photoUrls,
                        R.drawable.ic_image_placeholder,
                    )
                }
            }
            // 删除图片
            binding.iconImage.setNonDoubleClickListener {
                BaseDialog.showConfirmDialog(
                    it.context,
                    text = "确定要删除当前照片吗？",
                    confirmCallback = {
                        val imgList = photos.toMutableList()
                        val idx = photos.indexOf(bean)
                        if (idx > -1) {
                            imgList.removeAt(idx)
                            viewModel.savePhotos(imgList)
                        }
                    }
                )
            }
            // Returning here keeps a photo cell from also being configured as the add cell.
            return
        }
        if (position == photos.size) {
            // 添加图片
            binding.iconImage.isVisible = false
            binding.badgeImage.isVisible = false
            binding.titleText.isVisible = false
            binding.squareImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.squareImage.setImageResource(R.mipmap.ic_add_photo)
            binding.squareImage.setNonDoubleClickListener {
                // With maxCount 8 and 3 photos, the picker allows 5 more.
                dialogHelper.launchFromActivity(activity, maxSelectNum = maxCount - photos.size, requestCode = 1)
            }
            return
        }
    }

    /**
     * With 8 of 8 photos there are 8 items and no add cell; with 5 photos there are 6 items.
     */
    override fun getItemCount() = if (photos.size == maxCount) {
        // 满足最大数量
        photos.size
    } else {
        // 未满足最大数量，多一项用于添加
        photos.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context))
        return PhotoViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // ImagePopup needs the RecyclerView, and the reference is cleared on detach.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * With replaceIndex 2, the bean at index 2 is removed and a new bean holding data is inserted
     * at index 2, so the order is kept; with no pending index nothing happens.
     */
    fun replacePhoto(data: String) {
        if (replaceIndex < 0) return
        photos.toMutableList().apply {
            removeAt(replaceIndex)
            add(replaceIndex, LivePhotoBean(photoBig = data))
        }.let(viewModel::savePhotos)
        replaceIndex = -1
    }

    companion object {

        const val TYPE_PHOTO = 1
        const val TYPE_ADD = 2

    }

}
