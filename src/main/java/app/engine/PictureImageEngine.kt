/*
 * Supplies the picture selector's ImageEngine by sending each load straight to Glide, bound to the
 * given context; create always returns the same lazily built instance.
 */
package app.engine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/** 选图页用 Glide 加载图片 */
class PictureImageEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance by lazy { PictureImageEngine() }

        fun create(): PictureImageEngine = instance
    }
}
