/*
 * Glide-based image loading helpers, plus outline clipping for rounded corners.
 */
package com.garrovia.chat.common.extension

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** 用 Glide 加载图片（网络地址、本地路径或资源）；空地址只清空 */
fun ImageView.loadImage(url: Any?) {
    // Null and the empty string clear the image instead of reaching Glide, so the view shows
    // nothing rather than its previous picture.
    if (url == null || url == "") {
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).into(this)
}

/** 加载图片并按像素圆角裁剪；listener 在图片设上后回调 */
fun ImageView.loadImage(url: Any?, radius: Int = 0, listener: (() -> Unit)? = null) {
    if (radius > 0) setCornerRadius(radius)
    loadImage(url)
    // listener is posted to the view's message queue, so it runs on a later main-thread pass
    // regardless of when Glide's load finishes.
    listener?.let { post(it) }
}

/** 加载图片，radius 大于 0 时按像素圆角裁剪；block 里可再设占位图等选项 */
fun ImageView.show(url: Any?, radius: Int = 0, block: RequestOptions.() -> Unit = {}) {
    var options = RequestOptions().also { it.block() }
    // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped bitmap.
    if (radius > 0) options = options.transform(CenterCrop(), RoundedCorners(radius))
    Glide.with(this).load(url).apply(options).into(this)
}

/** 按像素圆角裁剪 */
fun View.setCornerRadius(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

fun View.setCornerRadius(radius: Int) = setCornerRadius(radius.toFloat())

/** 圆角图片，radius 为像素 */
fun ImageView.loadRoundImage(url: Any?, radius: Int) {
    if (url == null || url == "") {
        setImageDrawable(null)
        return
    }
    // Glide's RoundedCorners rejects a radius of 0 or less, so the radius is raised to at least 1.
    Glide.with(this).load(url).transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius.coerceAtLeast(1))).into(this)
}
