package image

import com.bumptech.glide.load.Transformation
import android.graphics.Bitmap
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载选项（Glide RequestOptions 的包装）：create() 之后链式添加变换。
 */
class ImageOptions private constructor() {

    var requestOptions: RequestOptions = RequestOptions()
        private set

    fun transform(transformation: Transformation<Bitmap>): ImageOptions = apply {
        requestOptions = requestOptions.transform(transformation)
    }

    companion object {
        fun create(): ImageOptions = ImageOptions()
    }
}
