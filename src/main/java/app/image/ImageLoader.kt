/*
 * One shared instance is built on first use. For a non-empty url, Glide is bound to the ImageView
 * itself, so the request follows that view's lifecycle.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures of the message screens with Glide; an empty address only clears the view. */
class ImageLoader private constructor() {

    fun load(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return imageView.setImageDrawable(null)
        Glide.with(imageView).load(url).into(imageView)
    }

    companion object {
        val instance: ImageLoader by lazy { ImageLoader() }
    }
}
