package com.garrovia.chat.common.extension

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.bumptech.glide.Glide

/** 用 Glide 加载图片（网络地址、本地路径或资源）；空地址只清空 */
fun ImageView.loadImage(url: Any?) {
    if (url == null || url == "") {
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).into(this)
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
