package banner

import app.user.AppRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.garrovia.chat.common.net.entity.BannerBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner pages of the chat screen; rounded gives the pictures rounded corners. A tap opens the
 * banner's router.
 */
class ChatBannerAdapter(banners: List<BannerBean>?, private val rounded: Boolean) :
    BannerImageAdapter<BannerBean>(banners) {

    override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
        val request = Glide.with(holder.imageView).load(data.imageUrl)
        (if (rounded) request.transform(RoundedCorners(16)) else request).into(holder.imageView)
        holder.imageView.setOnClickListener { data.router?.takeIf { it.isNotEmpty() }?.let { AppRouter.handleRoute(it) } }
    }
}
