/*
 * Shows the home recommendation banners from homeInfo in a RecyclerView and sizes each card, and
 * the list itself, by how many banners there are. Setting homeInfo rebinds every row. Binding
 * loads the image, sets the sizes and adds a click that opens the banner's router link. The
 * selection indexes live on the companion, so all adapters share them; selectPosition toggles them
 * and updateSelection drives it.
 */
package home.commend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemBannerBinding
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.HomeInfoBean
import app.user.AppRouter
import com.google.gson.JsonObject
import home.commend.viewmodel.HomeCommendViewModel
import extension.getScreenWidth
import extension.numberDpToPx
import extension.setNonDoubleClickListener

/**
 * banner 适配器
 */
class BannerAdapter(val viewModel: HomeCommendViewModel) : RecyclerView.Adapter<BannerAdapter.BannerHolder>() {

    /**
     * Shared by every BannerAdapter instance; -1 means no banner is selected.
     */
    companion object {
        var selectedIndex = -1
        /**
         * Index that updateSelection selects on reaching the bottom; this class only reads it.
         */
        var pendingIndex = -1
    }

    var homeInfo: HomeInfoBean? = null
        set(value) {
            field = value
            // The count may change with the new info, so every row is rebound.
            notifyDataSetChanged()
        }

    inner class BannerHolder(
        binding: ItemBannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val binding = binding
    }

    /**
     * Set on attach so binding can resize the list; while it is null that resize is skipped.
     */
    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Picking the index that is already selected clears it, so picking 2 twice gives 2, then -1.
     * Both the old and the new index are refreshed.
     */
    fun selectPosition(newSelectedIndex: Int) {
        val oldselectedIndex = selectedIndex

        // 取消选中原来的item
        if (newSelectedIndex == selectedIndex) {
            selectedIndex = -1
        } else {
            selectedIndex = newSelectedIndex
        }
        notifyItemChanged(oldselectedIndex)
        // 选中新的item
        notifyItemChanged(selectedIndex)
    }


    // 到达底部时选中暂存的索引，否则取消选中
    fun updateSelection(isBottom: Boolean) {
        if (isBottom) {
            // Needed because selectPosition toggles: passing the current index again would clear
            // it instead.
            if (pendingIndex != selectedIndex) {
                selectPosition(if (isBottom) pendingIndex else -1)
            }
        } else {
            // 立即取消选中
            selectPosition(-1)
        }
    }

    /**
     * Zero rows when homeInfo or its recommendModule is null.
     */
    override fun getItemCount() = homeInfo?.recommendModule?.size ?: 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context))
        return BannerHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val bean = homeInfo?.recommendModule?.get(position) ?: return
        holder.binding.bgIv.loadImage(bean.imageUrl)
        // A single banner is the screen width minus 32dp; more banners use -1, which is
        // MATCH_PARENT. Row height is 98dp either way.
        holder.binding.root.layoutParams = ViewGroup.MarginLayoutParams(
            if (itemCount == 1) holder.binding.bgIv.context.getScreenWidth() - numberDpToPx(32) else -1,
            numberDpToPx(98)
        )

        // The list stays 8dp taller than the image: 98dp over 90dp for three or more banners, 78dp
        // over 70dp for one or two.
        if (itemCount > 2) {
            holder.binding.bgIv.layoutParams.height = numberDpToPx(90)
            recyclerView?.layoutParams?.apply {
                height = numberDpToPx(98)
            }
        } else {
            holder.binding.bgIv.layoutParams.height = numberDpToPx(70)
            recyclerView?.layoutParams?.apply {
                height = numberDpToPx(78)
            }
        }
        holder.binding.root.setNonDoubleClickListener {
            // The flag is sent inverted: navigationBar 1 sends false, any other value sends true.
            // Without a router, a tap does nothing.
            val reallyTop = bean.navigationBar == 1
            bean.router?.let { linkUrl ->
                val params = JsonObject().apply { addProperty("navigationBar", !reallyTop) }
                AppRouter.navigate(linkUrl, params)
            }
        }
    }
}
