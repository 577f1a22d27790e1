package banner

import app.user.AppRouter
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.net.entity.BannerBean
import com.youth.banner.holder.BannerImageHolder
import extension.numberDpToPx

/**
 * 轮播图：每页一张图，点击按 router 跳转；rounded 时图片带 8dp 圆角。
 * 持有调用方传入的列表，调用方清空重填后 notifyDataSetChanged 即可刷新。
 */
class BannerImageAdapter(banners: List<BannerBean>?, private val rounded: Boolean = false) :
    com.youth.banner.adapter.BannerImageAdapter<BannerBean>(banners) {

    override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
        if (rounded) holder.imageView.setCornerRadius(8.numberDpToPx())
        holder.imageView.loadImage(data.imageUrl)
        holder.imageView.setOnClickListener { data.router?.takeIf { it.isNotEmpty() }?.let { AppRouter.navigate(it) } }
    }
}
