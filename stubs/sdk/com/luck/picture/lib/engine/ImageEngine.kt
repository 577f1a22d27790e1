// Stand-in for PictureSelector's ImageEngine: how the picker would load pictures (not the real SDK).
package com.luck.picture.lib.engine

import android.content.Context
import android.widget.ImageView

interface ImageEngine {
    fun loadImage(context: Context, url: String, imageView: ImageView)
    /**
     * These three have defaults here, whereas in the library each must be implemented.
     */
    fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
    fun loadAsGifImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
    fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
}
