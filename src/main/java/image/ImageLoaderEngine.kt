package image

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine

/** 图片选择器用的加载引擎，交给 ImageLoader */
class ImageLoaderEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) = ImageLoader.load(imageView, url)

    companion object {
        private val engine by lazy { ImageLoaderEngine() }

        @JvmStatic
        fun getInstance(): ImageLoaderEngine = engine
    }
}
