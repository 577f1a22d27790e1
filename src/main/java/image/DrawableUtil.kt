package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 加载图片；头像裁成圆形。空地址只清空。
 */
object DrawableUtil {

    fun loadImage(view: ImageView, url: String?, options: ImageOptions = ImageOptions.create()) {
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
            return
        }
        Glide.with(view).load(url).apply(options.requestOptions).into(view)
    }

    fun loadAvatar(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
            return
        }
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }
}
