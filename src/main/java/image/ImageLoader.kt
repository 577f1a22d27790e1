package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** 用 Glide 加载图片；地址为空时只清空图片 */
object ImageLoader {

    fun load(imageView: ImageView, url: Any?) {
        if (url == null || url == "") return imageView.setImageDrawable(null)
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadImage(imageView: ImageView, url: Any?) = load(imageView, url)

    /** 圆形头像 */
    fun loadAvatar(imageView: ImageView, url: Any?) {
        if (url == null || url == "") return imageView.setImageDrawable(null)
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }
}
