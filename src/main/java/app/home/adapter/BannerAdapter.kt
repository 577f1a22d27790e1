/*
 * Shows a single banner carousel row when the list is non-empty, and hides it for the rest of the
 * day once the user closes it. onBindViewHolder attaches the carousel to the view tree's lifecycle
 * owner and then passes visibility to updateBannerVisibility. That method reads the close time
 * stored under a shared key. The close button's listener writes the current time to the same key,
 * so the two key strings must match.
 */
package app.home.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemBannerBinding
import app.util.MmkvUtil
import banner.BannerImageAdapter
import com.garrovia.chat.common.net.entity.BannerBean
import com.youth.banner.indicator.CircleIndicator
import extension.setNonDoubleClickListener

/**
 * banners may be null, and a null or empty list yields zero rows.
 */
class BannerAdapter(
    val banners: List<BannerBean>?
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerAdapter.ViewHolder {
        return ViewHolder(ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * There is never more than one row; the whole list goes into that single carousel instead of
     * one row per banner.
     */
    override fun getItemCount(): Int {
        if (banners.isNullOrEmpty()) {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(holder: BannerAdapter.ViewHolder, position: Int) {
        holder.binding.banner.addBannerLifecycleObserver(holder.binding.banner.findViewTreeLifecycleOwner())
            .setAdapter(BannerImageAdapter(banners))
            .setIndicator(CircleIndicator(holder.binding.banner.context))

        updateBannerVisibility(holder)

        // Closing hides both views at once and stores the time, so later binds on the same day
        // keep them hidden through updateBannerVisibility.
        holder.binding.ivCloseBanner.setNonDoubleClickListener {
            holder.binding.ivCloseBanner.visibility = View.GONE
            holder.binding.banner.visibility = View.GONE
            val key = "RECENT_CONTACT_BANNER_CLOSE_TIME"
            MmkvUtil.putLongSharded(key, System.currentTimeMillis())
        }
    }

    // 今天关闭过则不再显示横幅
    fun updateBannerVisibility(holder: ViewHolder) {
        val binding = holder.binding
        if (!banners.isNullOrEmpty()) {
            val key = "RECENT_CONTACT_BANNER_CLOSE_TIME"
            // With no stored entry this reads 0L, which isToday does not treat as today, so a
            // banner that was never closed is shown.
            val closeTimeStamp = MmkvUtil.getLongSharded(key, 0L)
            val isNotToday = !DateUtils.isToday(closeTimeStamp)
            binding.banner.visibility = if (isNotToday) View.VISIBLE else View.GONE
            binding.ivCloseBanner.visibility = if (isNotToday) View.VISIBLE else View.GONE
        } else {
            // Both views are hidden here as well, so a recycled holder does not keep the carousel
            // visible when there are no banners.
            binding.banner.visibility = View.GONE
            binding.ivCloseBanner.visibility = View.GONE
        }
    }
}
